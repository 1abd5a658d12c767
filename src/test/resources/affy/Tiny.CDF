[CDF]
Version=GC3.0

[Chip]
Name=Tiny
Rows=4
Cols=4
NumberOfUnits=4
MaxUnit=1004
NumQCUnits=1
ChipReference=

[QC1]
Type=6
NumberCells=2
CellHeader=X	Y	PROBE	PLEN	ATOM	INDEX	MATCH	BG
Cell1=0	3	N/A	25	0	12	0	1
Cell2=1	3	N/A	25	0	13	0	1

[Unit1000]
Name=NONE
Direction=1
NumAtoms=2
NumCells=4
UnitNumber=1000
UnitType=3
NumberBlocks=1

[Unit1000_Block1]
Name=ps1_at
BlockNumber=1
NumAtoms=2
NumCells=4
StartPosition=0
StopPosition=1
CellHeader=X	Y	PROBE	FEAT	QUAL	EXPOS	POS	CBASE	PBASE	TBASE	ATOM	INDEX	CODONIND	CODON	REGIONTYPE	REGION
Cell1=0	0	N/A	N/A	ps1_at	0	13	A	A	T	0	0	-1	-1	99	
Cell2=1	0	N/A	N/A	ps1_at	0	13	T	T	T	0	1	-1	-1	99	
Cell3=2	0	N/A	N/A	ps1_at	1	13	A	A	T	1	2	-1	-1	99	
Cell4=3	0	N/A	N/A	ps1_at	1	13	T	T	T	1	3	-1	-1	99	

[Unit1001]
Name=NONE
Direction=1
NumAtoms=1
NumCells=2
UnitNumber=1001
UnitType=3
NumberBlocks=1

[Unit1001_Block1]
Name=ps2_at
BlockNumber=1
NumAtoms=1
NumCells=2
StartPosition=0
StopPosition=0
CellHeader=X	Y	PROBE	FEAT	QUAL	EXPOS	POS	CBASE	PBASE	TBASE	ATOM	INDEX	CODONIND	CODON	REGIONTYPE	REGION
Cell1=0	1	N/A	N/A	ps2_at	0	13	A	A	T	0	4	-1	-1	99	
Cell2=1	1	N/A	N/A	ps2_at	0	13	T	T	T	0	5	-1	-1	99	

[Unit1002]
Name=NONE
Direction=1
NumAtoms=1
NumCells=2
UnitNumber=1002
UnitType=3
NumberBlocks=1

[Unit1002_Block1]
Name=ps3_at
BlockNumber=1
NumAtoms=1
NumCells=2
StartPosition=0
StopPosition=0
CellHeader=X	Y	PROBE	FEAT	QUAL	EXPOS	POS	CBASE	PBASE	TBASE	ATOM	INDEX	CODONIND	CODON	REGIONTYPE	REGION
Cell1=2	1	N/A	N/A	ps3_at	0	13	A	A	T	0	6	-1	-1	99	
Cell2=3	1	N/A	N/A	ps3_at	0	13	T	T	T	0	7	-1	-1	99	

[Unit1004]
Name=NONE
Direction=1
NumAtoms=2
NumCells=4
UnitNumber=1004
UnitType=3
NumberBlocks=1

[Unit1004_Block1]
Name=ps4_at
BlockNumber=1
NumAtoms=2
NumCells=4
StartPosition=0
StopPosition=1
CellHeader=X	Y	PROBE	FEAT	QUAL	EXPOS	POS	CBASE	PBASE	TBASE	ATOM	INDEX	CODONIND	CODON	REGIONTYPE	REGION
Cell1=0	2	N/A	N/A	ps4_at	0	13	A	A	T	0	8	-1	-1	99	
Cell2=1	2	N/A	N/A	ps4_at	0	13	T	T	T	0	9	-1	-1	99	
Cell3=2	2	N/A	N/A	ps4_at	1	13	A	A	T	1	10	-1	-1	99	
Cell4=3	2	N/A	N/A	ps4_at	1	13	T	T	T	1	11	-1	-1	99	

