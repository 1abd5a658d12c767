/*
 * Copies each file the user selects into a new file in the same directory, named by looking up the
 * original file name in a Properties mapping. The new name is the mapped value with an extension
 * taken from the original name added to it. Files with no mapping are only reported on the
 * console. setFileNameMapping must be called before run, because run reads the mapping for every
 * file.
 */
package normalization;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.StringTokenizer;

import myutility.io.FileIO;

/**
 Modify the file name
 */
public class RenameFileName extends DataProcessing
{
	/**
	 * Keys are full original file names, extension included, such as "s1.txt"; values are the new
	 * base names, without extension.
	 */
	Properties fileNameMapping;

	public void setFileNameMapping(Properties _fileNameMapping)
	{
		fileNameMapping = _fileNameMapping;
	}

	public void run()
	{
		File[] files = FileIO.openMultiFiles(true);
		// A null array, as when the chooser returns no selection, ends the run without any output.
		if (files == null)
		{
			return;
		}
		else
		{
			String extension = "";
			for (int i = 0; i < files.length; i++)
			{
                String inputFileName = files[i].getName();
                // The second dot-separated token is taken as the extension: "s1.txt" gives ".txt"
                // and "a.b.c" gives ".b". A name without a dot gives none.
                StringTokenizer aToken = new StringTokenizer(inputFileName,".");
                // This first token is the base name and is discarded; a leading dot is skipped as
                // a delimiter, so ".txt" gives a single token and so no extension.
                extension = aToken.nextToken();
                extension = aToken.hasMoreTokens() ? "." + aToken.nextToken() : "";

				String outputFileName = fileNameMapping.getProperty(inputFileName);
                if (outputFileName == null)
				{
                    System.out.print(inputFileName + " has no value found" + "\n");
				}
				else
				{
		                    // With the mapping s1.txt=sampleA, the file "s1.txt" is copied to
		                    // "sampleA.txt".
		                    outputFileName = outputFileName+ extension;
                    System.out.print(inputFileName + " has value " + outputFileName + "\n");
					FileWriter aFileWriter = null;
					BufferedReader readIn = null;
					try
					{
						aFileWriter = new FileWriter(new File(files[i].getParent(),
								outputFileName));

						PrintWriter out = new PrintWriter(aFileWriter);
						FileReader aFileReader =
								new FileReader(new File(files[i].getPath()));

						readIn = new BufferedReader(aFileReader);
						// readLine strips line terminators and println writes the platform
						// separator, so the copy's line endings follow the platform and its last
						// line always ends with one.
						while (readIn.ready())
						{
							out.println(readIn.readLine());
						}
						readIn.close();
						aFileReader.close();

						aFileWriter.flush();
						aFileWriter.close();
					}
					catch (FileNotFoundException ex)
					{
                        System.out.println("FileNotFoundException ".concat(String.valueOf(String.valueOf(ex.toString()))));
					}
					catch (IOException ex)
					{
						System.out.println("IOException " + ex.toString());
					}
					finally
					{
						// Both streams are passed to closeQuietly here, so they are also handed
						// off when an exception ends the copy early.
						closeQuietly(readIn);
						closeQuietly(aFileWriter);
					}
				}
			}
		}
	}
}
