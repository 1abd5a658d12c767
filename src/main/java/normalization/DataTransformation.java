package normalization;

import myutility.numerical.DataModeling;
import myutility.numerical.FPoly;
import myutility.numerical.Maths;

/**
 * Static helpers that adjust paired log intensity arrays in place; y must be at least as long as
 * x.
 */
public class DataTransformation {
	/** Adjust log intensity data by projecting data series to an adjusting line while both x and y axes are at logarithmic
	 * scale
	 *  y = intercept + slope * x
	 * @param x Values at channel 1
	 * @param y Values at channel 2
	 */
	public static void log2Intensity_LinearTransformation(float interception,
			float slope, float[] x, float[] y){
		//x is log value
		//y is log value
		if(Math.abs(slope)<1e-5){
			// Slopes with magnitude below 1e-5 leave both arrays unchanged.
			return;
		}

		for (int i = 0; i < x.length; i++) {
			if(x[i]>0&&y[i]>0){
				float dum1 = (float)Math.atan(slope);

				//Create a line transformation matrix that move upward/downward the line (projecting data)
				float dum2= interception*(float)Math.cos(dum1);
				// E.g. slope 1, intercept b: (0, b) moves to (b/2, b/2), and the rotation angle
				// below is 0.
				x[i]+=dum2*(float)Math.cos(dum1);
				y[i]-=dum2*(float)Math.sin(dum1);

				//Create a roll transformation matrix that roll back the x axis to horizontal
				dum1=0.7853982f-dum1;
				// Rotates counterclockwise by pi/4 - atan(slope), turning slope `slope` onto the
				// diagonal y = x.
				dum2=(float)Math.cos(dum1);
				dum1=(float)Math.sin(dum1);
				// dum holds the new x so the next line still reads the old x.
				float dum=x[i]*dum2-y[i]*dum1;
				y[i]=x[i]*dum1+y[i]*dum2;

				x[i]=dum;
			}
			// Checked for every point, so negative inputs that skipped the transform are also
			// zeroed.
			if(y[i]<0||x[i]<0){
				x[i]=0;
				y[i]=0;
			}
		}
	}
	
public static void log2Intensity_LinearTransformation_validData1(float interception,
			float slope, float[] x, float[] y){
		//x is log value
		//y is log value
		if(Math.abs(slope)<1e-5){
			return;
		}

		for (int i = 0; i < x.length; i++) {
			if(x[i]>0&&y[i]>0){
				float dum1 = (float)Math.atan(slope);

				//Create a line transformation matrix that move upward/downward the line (projecting data)
				float dum2= interception*(float)Math.cos(dum1);
				x[i]+=dum2*(float)Math.cos(dum1);
				y[i]-=dum2*(float)Math.sin(dum1);

				//Create a roll transformation matrix that roll back the x axis to horizontal
				dum1=0.7853982f-dum1;
				dum2=(float)Math.cos(dum1);
				dum1=(float)Math.sin(dum1);
				float dum=x[i]*dum2-y[i]*dum1;
				y[i]=x[i]*dum1+y[i]*dum2;
				x[i]=dum;
				// Only transformed points are clamped here; negative inputs stay as they are.
				if(x[i]<0||y[i]<0){
					y[i]=0;
					x[i]=0;
				}
					
				
			}
		}
	}
	
	
	/**
	 * 
	 * @param fitPoly_with_x to indicate if the polynomial gives x as a function of y (x = c0+c1*y+c2*y^2+ ....);
	 * otherwise it gives y as a function of x
	 */
	public static void log2Intensity_PolynormialAdjustment(boolean fitPoly_with_x, float[] x, float[] y,float[] fittingResult){
		FPoly fp;
		DataModeling md;
		float[] xy;
		//x is log value
		//y is log value
		int numParameters=fittingResult.length;
		int numItem = x.length;
		float dum3=0;
		float sqrt2=(float)Math.sqrt(2);
		if(fitPoly_with_x){
			float testValueY=0;
			float testValueX=0;
			float firstValue=y[0];
			// Sums p(y[0]) - y[0], since the linear coefficient is reduced by 1. x and y must be
			// non-empty, and the scan below interpolates between neighbours, so it relies on y
			// being ordered.
			for (int i = 0; i < numParameters; i++) {
				if(i==0){
					testValueX+=fittingResult[i];
				}else if (i==1){
					testValueX+=(fittingResult[1]-1)*firstValue;
				}else{
					firstValue*=y[0];
					testValueX+=fittingResult[i]*firstValue;
				}
			}
			// The first sign change of the difference fixes the pivot (testValueX, testValueY).
			// With none, testValueY stays 0 and testValueX holds the last difference.
			if(testValueX>0.){
				for (int i = 1; i < y.length; i++) {
					float dum=0;
					firstValue=y[i];
					for (int j = 0; j < numParameters; j++) {
						if(j==0){
							dum+=fittingResult[j];
						}else if (j==1){
							dum+=(fittingResult[j]-1)*firstValue;
						}else{
							firstValue*=y[i];
							dum+=fittingResult[j]*firstValue;
						}
					}
					if(dum<0.){
						// find y value where the fitted difference crosses zero
						testValueY=-dum*(y[i-1]-y[i])/(testValueX-dum)+y[i];
						testValueX=FPoly.getYValue(testValueY, fittingResult, numParameters);
						break;
					}else{
						testValueX=dum;
					}
				}
			}else if(testValueX<0){
				for (int i = 1; i < y.length; i++) {
					float dum=0;
					firstValue=y[i];
					for (int j = 0; j < numParameters; j++) {
						if(j==0){
							dum+=fittingResult[j];
						}else if (j==1){
							dum+=(fittingResult[j]-1)*firstValue;
						}else{
							firstValue*=y[i];
							dum+=fittingResult[j]*firstValue;
						}
					}
					if(dum>0.){
						// find y value where the fitted difference crosses zero
						testValueY=-dum*(y[i-1]-y[i])/(testValueX-dum)+y[i];
						testValueX=FPoly.getYValue(testValueY, fittingResult, numParameters);
						break;
					}else{
						testValueX=dum;
					}
				}
			}else{
				testValueY=y[0];
				testValueX=x[0];
			}
			
			fp = new FPoly(fittingResult);
			md = new DataModeling();
			xy= new float[2];
			for (int i = 0; i < y.length; i++) {
				// Only points in (0, 15.988] on both axes are rotated.
				if(x[i]<=15.988f&&y[i]<=15.988f&&x[i]>0&&y[i]>0){
					float[] dist = md.minimumDistanceFromPointToFunc(fp, y[i], x[i], 0.0001f);
					float funcY = dist[0];
					float funcX = dist[1];
					float distance = dist[2];
					// theta turns the chord between curve point and pivot onto the 45 degree
					// direction. Equal x values divide by zero; float gives an infinity and atan
					// returns plus or minus pi/2.
					float theta = (float) Math.atan((testValueY-funcY)/(testValueX-funcX));
					theta=0.7853982f-theta;
					xy[0]=x[i];
					xy[1]=y[i];
					// Translate, rotate, translate back, so the rotation is about the pivot rather
					// than the origin.
					xy=Maths.translation2D(xy, -testValueX, -testValueY);
					xy=Maths.rotation2D(xy, theta);
					xy=Maths.translation2D(xy, testValueX, testValueY);
					x[i]=xy[0];
					y[i]=xy[1];
				}
				if(y[i]<0||x[i]<0){
					x[i]=0;
					y[i]=0;
				}
			}
		}else{
			float testValueY=0;
			float testValueX=0;
			float firstValue=x[0];
			for (int i = 0; i < numParameters; i++) {
				if(i==0){
					testValueY+=fittingResult[i];
				}else if (i==1){
					testValueY+=(fittingResult[1]-1)*firstValue;
				}else{
					firstValue*=x[0];
					testValueY+=fittingResult[i]*firstValue;
				}
			}
			if(testValueY>0){
				for (int i = 1; i < y.length; i++) {
					float dum=0;
					firstValue=x[i];
					for (int j = 0; j < numParameters; j++) {
						if(j==0){
							dum+=fittingResult[j];
						}else if (j==1){
							dum+=(fittingResult[j]-1)*firstValue;
						}else{
							firstValue*=x[i];
							dum+=fittingResult[j]*firstValue;
						}
					}
					if(dum<0.){
						// find x value where the fitted difference crosses zero
						testValueX=-dum*(x[i-1]-x[i])/(testValueY-dum)+x[i];
						testValueY=FPoly.getYValue(testValueX, fittingResult, numParameters);
						break;
					}else{
						testValueY=dum;
					}
				}
			}else if(testValueY<0){
				for (int i = 1; i < y.length; i++) {
					float dum=0;
					firstValue=x[i];
					for (int j = 0; j < numParameters; j++) {
						if(j==0){
							dum+=fittingResult[j];
						}else if (j==1){
							dum+=(fittingResult[j]-1)*firstValue;
						}else{
							firstValue*=x[i];
							dum+=fittingResult[j]*firstValue;
						}
					}
					if(dum>0.){
						// find x value where the fitted difference crosses zero
						testValueX=-dum*(x[i-1]-x[i])/(testValueY-dum)+x[i];
						testValueY=FPoly.getYValue(testValueX, fittingResult, numParameters);
						break;
					}else{
						testValueY=dum;
					}
				}
			}else{
				testValueX=x[0];
				testValueY=y[0];
			}
			fp = new FPoly(fittingResult);
			md = new DataModeling();
			xy= new float[2];
			for (int i = 0; i < y.length; i++) {
				if(x[i]<=15.988f&&y[i]<=15.988f&&x[i]>0&&y[i]>0){
					float[] dist = md.minimumDistanceFromPointToFunc(fp, x[i], y[i], 0.0001f);
					float funcX = dist[0];
					float funcY = dist[1];
					float distance = dist[2];
					float theta = (float) Math.atan((testValueY-funcY)/(testValueX-funcX));
					theta=0.7853982f-theta;
					xy[0]=x[i];
					xy[1]=y[i];
					xy=Maths.translation2D(xy, -testValueX, -testValueY);
					xy=Maths.rotation2D(xy, theta);
					xy=Maths.translation2D(xy, testValueX, testValueY);
					x[i]=xy[0];
					y[i]=xy[1];
				}
				if(y[i]<0||x[i]<0){
					x[i]=0;
					y[i]=0;
				}
			}
		}
	}
	
	/**
	 * Adjusts log intensities by removing, for each point, the regression M value (x - y) of the
	 * regression interval the point falls in, while keeping its A value ((x + y)/2).
	 * 
	 * @param fitPolywith_x if true, intervals are taken along regression_y; otherwise along regression_x
	 * @param maData receives the A (row 0) and adjusted M (row 1) values
	 */
	public static void log2Intensity_PolynormialAdjustment_delta(boolean fitPolywith_x, float[] x, float[] y, float[] regression_x,float[] regression_y
			, float[][] maData){
		float[][] maRegressionData = new float[2][regression_x.length];
		for (int i = 0; i < regression_x.length; i++) {
			maRegressionData[0][i]=(regression_x[i]+regression_y[i])*0.5f;
			maRegressionData[1][i]=regression_x[i]-regression_y[i];
		}
		//x is log value
		//y is log value
		if(fitPolywith_x){
			for (int i = 0; i < regression_x.length-1; i++) {
				for (int j = 0; j < y.length; j++) {
					// Intervals are half-open and assume ascending regression values; a point
					// takes the M of the interval's lower end. A point in no interval keeps the
					// maData values passed in, and the loop below still writes those into x and y.
					if(x[j]>0&&y[j]>0&&y[j]>=regression_y[i]&&y[j]<regression_y[i+1]){
						maData[0][j]=(x[j]+y[j])*0.5f;
						maData[1][j]=(x[j]-y[j])-maRegressionData[1][i];
					}
				}
			}
			for (int j = 0; j < y.length; j++) {
				if(x[j]>0&&y[j]>0){
					// Inverts A = (x+y)/2, M = x-y. E.g. x = 10, y = 8, regression M = 1: A = 9, M
					// = 1, giving 9.5 and 8.5.
					x[j]=maData[0][j]+maData[1][j]*0.5f;
					y[j]=maData[0][j]-maData[1][j]*0.5f;
					if(x[j]<0||y[j]<0){
						x[j]=0;
						y[j]=0;
					}
				}
			}
		}else{
			for (int i = 0; i < regression_x.length-1; i++) {
				for (int j = 0; j < y.length; j++) {
					if(x[j]>0&&y[j]>0&&x[j]>=regression_x[i]&&x[j]<regression_x[i+1]){
						maData[0][j]=(x[j]+y[j])*0.5f;
						maData[1][j]=(x[j]-y[j])-maRegressionData[1][i];
					}
				}
			}
			for (int j = 0; j < y.length; j++) {
				if(x[j]>0&&y[j]>0){
					x[j]=maData[0][j]+maData[1][j]*0.5f;
					y[j]=maData[0][j]-maData[1][j]*0.5f;
					if(x[j]<0||y[j]<0){
						x[j]=0;
						y[j]=0;
					}
				}
			}
		}
	}
	
	/**
	 * Normalize log intensity by a quardratic equation (p0+p1*x+p2*x^2 =y)
	 */
	public static void log2Intensity_QuardraticAdjustment(boolean fitPoly_with_x, float[] x, float[] y,float[] newFittingResult){
		//x is log value
		//y is log value
		int numItem = x.length;
		float dum1,dum2, dum3=0;
		float sqrt2=(float)Math.sqrt(2);
		if(fitPoly_with_x){
			for (int i = 0; i < numItem; i++) {
				if(x[i]>0&&y[i]>0){
					// A near-zero p2 ends the call at the first positive point; earlier points are
					// already clamped, later ones are left as they are.
					if(!(Math.abs(newFittingResult[2])>1e-7)){
						return;
					}
					dum3=0.5f/newFittingResult[2];
					dum1=(newFittingResult[1]+1)*(newFittingResult[1]+1);
					dum2=4*newFittingResult[2]*(newFittingResult[0]- x[i] - y[i]);
					if(dum1>=dum2){
						dum2=(float)Math.sqrt(dum1-dum2);
					}else{
						// A negative discriminant is treated as zero, which gives the parabola's
						// vertex.
						dum2=0;
					}
					// my_y is the root of p2*t^2 + (p1+1)*t + (p0 - x - y) = 0, so (my_x, my_y)
					// lies on x = p0 + p1*y + p2*y^2 and on x + y = x[i] + y[i].
					float my_y=(-(newFittingResult[1]+1)+dum2)*dum3;
					float my_x=x[i]+y[i]-my_y;
					dum1 = (float)Math.atan(my_y/my_x);
					if(dum1<=0.7853981633974483){
						//If a roll transformation matrix that roll back the line to horizontal
						dum1=0.7853982f-dum1;
						// dum2 is the curve point's distance from the diagonal y = x, and the
						// point moves along its own line x + y = const by that distance, so the
						// sum is kept. E.g. curve point (6,4): sin(0.197)*7.211 = 1.414, so x
						// drops by 1 and y rises by 1, and (6,4) itself would land on (5,5).
						dum2=(float)Math.sin(dum1)*(float)Math.sqrt(my_x*my_x+my_y*my_y);
						x[i]-=sqrt2*0.5f*dum2;
						y[i]+=sqrt2*0.5f*dum2;
					}else{
						//If a roll transformation matrix that roll back the line to horizontal
						dum1=dum1-0.7853982f;
						dum2=(float)Math.sin(dum1)*(float)Math.sqrt(my_x*my_x+my_y*my_y);
						x[i]+=sqrt2*0.5f*dum2;
						y[i]-=sqrt2*0.5f*dum2;
					}
				}
				if(y[i]<0||x[i]<0){
					x[i]=0;
					y[i]=0;
				}
			}
		}else{
			for (int i = 0; i < numItem; i++) {
				if(x[i]<=15.988f&&y[i]<=15.988f&&x[i]>0&&y[i]>0){
					if(!(Math.abs(newFittingResult[2])>1e-7)){
						return;
					}
					dum3=0.5f/newFittingResult[2];
					dum1=(newFittingResult[1]+1)*(newFittingResult[1]+1);
					dum2=4*newFittingResult[2]*(newFittingResult[0]- x[i] - y[i]);
					if(dum1>=dum2){
						dum2=(float)Math.sqrt(dum1-dum2);
					}else{
						// As in the other branch, a negative discriminant is treated as zero,
						// which gives the parabola's vertex.
						dum2=0;
					}
					// Same root with roles swapped: (my_x, my_y) lies on y = p0 + p1*x + p2*x^2
					// and on x + y = x[i] + y[i].
					float my_x=(-(newFittingResult[1]+1)+dum2)*dum3;
					float my_y=x[i]+y[i]-my_x;
					dum1 = (float)Math.atan(my_y/my_x);
					if(dum1<=0.7853981633974483){
						//If a roll transformation matrix that roll back the line to horizontal
						dum1=0.7853982f-dum1;
						dum2=(float)Math.sin(dum1)*(float)Math.sqrt(my_x*my_x+my_y*my_y);
						x[i]-=sqrt2*0.5f*dum2;
						y[i]+=sqrt2*0.5f*dum2;
					}else{
						//If a roll transformation matrix that roll back the line to horizontal
						dum1=dum1-0.7853982f;
						dum2=(float)Math.sin(dum1)*(float)Math.sqrt(my_x*my_x+my_y*my_y);
						x[i]+=sqrt2*0.5f*dum2;
						y[i]-=sqrt2*0.5f*dum2;
					}
				}
				if(y[i]<0||x[i]<0){
					x[i]=0;
					y[i]=0;
				}
			}
		}
		
	}

}
