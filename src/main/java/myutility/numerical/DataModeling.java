package myutility.numerical;

import myutility.matrix.Matrix;
import myutility.statistics.Statistics;

/**
 * The class DataModeling implements the methods for data fitting. 
 * 
 * This class implements the following data modeling methods:
 * <ul>
 * <li>Polinomyal Fitting </li>
 * </ul>
 */

public class DataModeling
{

    //
    // FITTING FUNCTIONS
    //

    public static int Polynomial = 1;

    /**
     * Values compared with the selection_function argument of lfit_original and lfit_exclude_zero.
     */
    public static int MultiLinear = 2;

    public static int SimpleLogistic = 3;

    /**
     * CON and CON2 drive dfridr: the step shrinks by 1.4 per column, and CON2 = 1.96 is the
     * extrapolation factor.
     */
    public static final float CON = 1.4f;

    public static final float CON2 = (CON * CON);

    public static final float POTN = 1.571f;

    public static final float BIG = 1.0e30f;

    public static final float PI = 3.141592653589793238f;

    public static final float ACC = 1.0e-3f;

    public static final float GOLD = 1.618034f;

    public static final float CGOLD = 0.3819660f;

    public static final float GLIMIT = 100.0f;

    public static final float TINY = 1.0e-20f;

    public static final float ZEPS = 1.0e-10f;

    public static final float EPSS = 1.0e-07f;

    public static final float EPS = 3.0e-8f;

    public static final float SAFE = 2.0f;

    // Here SAFE defines how much worse trial error is allowed. NTAB is max size of tableau

    public static int ITMAX = 100;

    /**
     * NTAB limits the dfridr tableau to 10 x 10.
     */
    public static int NTAB = 10;

    public static int MR = 8;
    
    public static int MT = 10;

    /**
     * Iteration cap for laguer: MT * MR = 80.
     */
    public static int MAXIT = MT * MR;

    /**
     * State shared between fitexy_* and chixy, mnbrak, brent and zbrent: set by the fitexy
     * methods, read and changed by chixy.
     */
    private int nn;

    private float[] xx;

    private float[] yy;

    private float[] sx;

    private float[] sy;

    private float[] ww;

    private float aa;

    private float offs;

    private float my_b;

    // shared variables on mrqmin
    public static float[] atry;

    /**
     * Allocated by mrqmin when alamda is negative and set to null once it converges.
     */
    public static float[] beta;

    public static float[] da;

    public static float ochisq;

    public static int mfit;

    public Matrix oneda;

    private float[][] alpha;

    private float[][] covar;

    private float chisq;

    private float _alamda;

    /**
     * One Levenberg-Marquardt step on the parameters a, which are updated in place and returned.
     * The first call must pass a negative alamda so the work arrays get allocated. Later calls
     * pass getAlamda(), and a call with alamda 0 stops after the covariance step. atry, beta, da,
     * ochisq and mfit are static, so every instance shares them and fits must not interleave.
     */
    public float[] mrqmin(float[] x, float[] y, float[] sig, float[] a, float alamda, FunctionsForFitting funcs)
    {
        int ma = a.length;
        int j, k, l;

        _alamda = alamda;

        // Initialisation only: mfit is fixed to a.length here, and the chi square of the starting
        // a becomes the reference ochisq.
        if (_alamda < 0.0)
        {
            atry = new float[ma];
            beta = new float[ma];
            da = new float[ma];
            alpha = matrix(0, ma - 1, 0, ma - 1);
            covar = matrix(0, ma - 1, 0, ma - 1);
            mfit = ma;
            oneda = new Matrix(mfit, 1);
            // Starting damping; each success divides it by 5 (0.001 -> 0.0002) and each failure
            // multiplies it by 10 (0.001 -> 0.01).
            _alamda = 0.001f;
            mrqcof(x, y, sig, a, alpha, beta, funcs);
            ochisq = chisq;
            for (j = 0; j < ma; j++)
            {
                atry[j] = a[j];
            }
        }
        // Invert in place the modified curvature matix to get covariance matrix
        for (j = 0; j < mfit; j++)
        {
            for (k = 0; k < mfit; k++)
            {
                covar[j][k] = alpha[j][k];
            }
            // Scaling the diagonal by (1 + lambda) is the damping: a large lambda shortens the
            // step, and lambda 0 leaves the plain curvature matrix, whose inverse is the
            // covariance.
            covar[j][j] = alpha[j][j] * (1.0f + _alamda);
            oneda.set(j, 0, beta[j]);
        }

        // covar and oneda are replaced by what is read back from covarMatrix after gaussj; da
        // takes the first column of oneda as the parameter step.
        Matrix covarMatrix = new Matrix(covar);
        covarMatrix.gaussj(covarMatrix, oneda);
        oneda = covarMatrix.getB();
        covar = covarMatrix.getA().getArray();

        for (j = 0; j < mfit; j++)
        {
            da[j] = oneda.get(j, 0);
        }
        /* Once converged, release the work arrays */
        if (_alamda == 0.0f)
        {
            oneda = null;
            da = null;
            beta = null;
            atry = null;

            return a;
        } // end if

        // Did the trial succeed?
        for (l = 0; l < ma; l++)
        {
            // Trial parameters are a + da; a itself is changed only if the trial lowers chi
            // square.
            atry[l] = a[l] + da[l];
        }
        // covar and da serve as scratch space for the trial curvature and gradient, so alpha and
        // beta still hold the last accepted values if the trial fails. This call also overwrites
        // chisq.
        mrqcof(x, y, sig, atry, covar, da, funcs);
        if (chisq < ochisq)
        {
            // Success, accept the new solution
            _alamda = (float) (_alamda * 0.2);
            // An improvement smaller than 1e-4 counts as converged; alamda is set to 0 so the next
            // call returns after producing the covariance.
            if (Math.abs(chisq - ochisq) < 1e-4)
            {
                /* converged */
                _alamda = 0.0f;
            }

            // On success the trial curvature and gradient become the new alpha and beta, and atry
            // becomes a.
            ochisq = chisq;
            for (j = 0; j < mfit; j++)
            {
                for (k = 0; k < mfit; k++)
                {
                    alpha[j][k] = covar[j][k];
                }
                beta[j] = da[j];
            }
            for (l = 0; l < ma; l++)
            {
                a[l] = atry[l];
            }
        } else
        {
            /* Failure, increase alamda and return */
            _alamda = (float) (_alamda * 10.0);
            // Restores the best chi square, so getChiSquare reports the accepted solution and not
            // the rejected trial.
            chisq = ochisq;
        }
        return a;
    }
    
    /**
     * Returns the value of _alamda.
     * 
     * @return _alamda
     */
    public float getAlamda()
    {
      return _alamda;
    }
    
    
  private void SWAP(float[] row, int i, int j)
  {
      float temp;

      temp = row[i];
      row[i] = row[j];
      row[j] = temp;
  }

  /**
   * Spreads a covariance matrix packed as mfit x mfit back to ma x ma positions. Rows and columns
   * of parameters not fitted (ia false) end up zero. Example: ma = 3, ia = {true, false, true},
   * mfit = 2; row and column 1 are swapped with 2, so the second fitted value lands at index 2 and
   * index 1 is zero.
   */
  private void covsrt(float[][] c, int ma, boolean[] ia, int mfit)
  {
      // Expand the covariance matix covar, whose ma dimensions are only mfit*mfit
      // elements, to a full physical matrix ma*ma.
      // The input matrix is taken to order fitted parameters first, then the others.

      int i, j, k;
      float swap;

      // Clears the rows and columns beyond mfit before they are swapped into the positions of the
      // parameters not fitted.
      for (i = mfit; i < ma; i++)
      {
          for (j = 0; j < i; j++)
          {
              c[j][i] = c[i][j] = 0.0f;
          }
      }
      // Runs from the last parameter down so each fitted entry is moved before its slot can be
      // overwritten.
      k = mfit - 1;
      for (j = ma - 1; j >= 0; j--)
      {
          if (ia[j])
          {
              for (i = 0; i < ma; i++)
              {
                  swap = c[i][k];
                  c[i][k] = c[i][j];
                  c[i][j] = swap;
              }
              for (i = 0; i < ma; i++)
              {
                  swap = c[k][i];
                  c[k][i] = c[j][i];
                  c[j][i] = swap;
              }
              k--;
          }
      }
  }

  /**
   * Builds the curvature matrix (_alpha, lower triangle first) and gradient (_beta) for parameters
   * _a, and sets chisq. The loops run over ma but are cleared over mfit, so mfit must equal
   * _a.length, as mrqmin sets it.
   */
  private void mrqcof(float[] _x, float[] _y, float[] _sig, float[] _a, float[][] _alpha, float[] _beta, FunctionsForFitting funcs)
  {
      int j, k, l, m;
      int ndata = _x.length;
      int ma = _a.length;

      float ymod;
      float wt;
      float sig2i;
      float dy;
      float[] dyda = new float[ma];

      for (j = 0; j < mfit; j++)
      {  // Initialize (symmetric) alpha, beta.
          for (k = 0; k <= j; k++)
          {
              _alpha[j][k] = 0.0f;
          }
          _beta[j] = 0.0f;
      }

      chisq = 0.0f;
      
      for (int i = 0; i < ndata; i++)
      { // Summation loop over all data.
          // Only FGauss and FSineFunction are evaluated; any other type returns with _alpha and
          // _beta cleared and chisq 0.
          if (funcs instanceof FGauss)
          {
              ymod = ((FGauss) funcs).getFGauss(_x[i], _a, ma);
              dyda = ((FGauss) funcs).getDYDA();
          } else if (funcs instanceof FSineFunction)
          {
              ymod = ((FSineFunction) funcs).FSineFunction(_x[i], _a, ma);
              dyda = ((FSineFunction) funcs).getDYDA();
          } else
          {
              System.out.println("mrqcof return null" ); 
              return;
          }

          // 1/sig^2 weighting; a sig of 0 gives an infinite weight.
          sig2i = 1.0f / (_sig[i] * _sig[i]);
          dy = _y[i] - ymod;
          for (l = 0; l < ma; l++)
          {
              wt = dyda[l] * sig2i;
              // Only the lower triangle (m <= l) is summed here; the loop below mirrors it.
              for (m = 0; m <= l; m++)
              {
                  _alpha[l][m] += wt * dyda[m];
              }
              _beta[l] += dy * wt;
          }
          chisq += dy * dy * sig2i;
      }

      for (l = 1; l < mfit; l++)
      {
          for (m = 0; m < l; m++)
          {
              _alpha[m][l] = _alpha[l][m];
          }
      }
      dyda = null;
  }

  /**
   * 
   * @param x1
   * @param y1
   * @param ndata
   * @param sigx1
   * @param sigy1
   * @return Fitting array[] = a[0],b[1],siga[2],sigb[3],pchi2[4],q[5], values.
   * 				<ul>
   * 				<li>y = a + bx, i.e.;</li>
   * 				<li>a[0] : fitting const</li>
   * 				<li>b[1] : fitting parameter</li>
   * 				<li>siga[2] : sig of fitting const</li>
   * 				<li>sigb[3] : sig of fitting parameter</li>				
   * 				<li>pchi2[4] : chi square</li>
   * 				<li>q[5] : goodness-of-fit probability</li>
   * 				</ul>
   */
  public float[] fitexy_exclude_zero(float[] x1, float[] y1, int ndata, float[] sigx1, float[] sigy1)
  {

	  // The ndata argument is replaced by the count of points with both x > 0 and y > 0. sigx1 and
	  // sigy1 must be at least as long as x1.
	  int N=0;
	  
	  for(int i=0;i<x1.length;i++){
		  if(x1[i]>0&&y1[i]>0)N++;
	  }
	  
	  float[] x = new float[N];
	  float[] y = new float[N];
	  float[] sigx = new float[N];
	  float[] sigy = new float[N];
	  
	  ndata=N;
	  
	  N = 0;
	  
	  for(int i=0;i<x1.length;i++){
		  if(x1[i]>0&&y1[i]>0){
			  x[N] = x1[i];
			  y[N] = y1[i];
			  sigx[N] = sigx1[i];
			  sigy[N] = sigy1[i];
			  N++;
		  }
	  }

    float[] ang = new float[7];

    float[] ch = new float[7];

    xx = new float[ndata];
    yy = new float[ndata];
    sx = new float[ndata];
    sy = new float[ndata];
    ww = new float[ndata];

    float amx, amn;
    float varx, vary;

    float scale, tmp1, tmp2, tmp3;
    float a, siga, b, sigb, chi2;
    float r2, bmx, bmn;
    float q, dum1, dum2, dum3, dum4, dum5;
    float[] t2 = new float[6];
    float[] t1 = new float[2];
    int j;

    t1 = avevar(x, ndata);
    dum1 = t1[0];
    varx = t1[1];

    t1 = avevar(y, ndata);
    dum1 = t1[0];
    vary = t1[1];
    // Rescales y so both axes have equal variance before searching for the slope angle. Example:
    // varx 4, vary 1 gives scale 2, so all y values and sigy are doubled. If vary is 0, scale is
    // infinite.
    scale = (float) Math.sqrt(varx / vary);

    nn = ndata;

    for (j = 0; j < ndata; j++)
    {
        xx[j] = x[j];
        yy[j] = y[j] * scale;
        sx[j] = sigx[j];
        sy[j] = sigy[j] * scale;
        // These weights serve only as sigmas for the first straight-line guess; chixy overwrites
        // ww with its own weights.
        ww[j] = (float) Math.sqrt(sx[j] * sx[j] + sy[j] * sy[j]);
    }

    // Use "fit" to guess the initial slope. All the "dum"s are dummies.

    t2 = fit_original(xx, yy, nn, ww, true);
    // Only the slope b of the initial fit is used.
    dum1 = t2[0];
    b = t2[1];
    dum2 = t2[2];
    dum3 = t2[3];
    dum4 = t2[4];
    dum5 = t2[5];

    // Three probe angles (0, atan(b) and POTN, which is just above pi/2, a nearly vertical line)
    // are kept in ang[3..5]. Their chi squares are later used to bracket where chi square exceeds
    // its minimum by 1.
    ang[0] = 0.0f;
    // offs must be 0 here so chixy returns raw chi square for the probes and the minimisation.
    offs = 0.0f;

    ang[1] = (float) Math.atan(b);
    ang[3] = 0.0f;
    ang[4] = ang[1];
    ang[5] = POTN;

    for (j = 3; j < 6; j++)
    {
        ch[j] = this.chixy(ang[j]);
    }
    
    // mnbrak returns {ax, bx, cx, fa, fb, fc}; the bracket fills ang[0..2] and ch[0..2].
    t2 = mnbrak(ang[0], ang[1]);
    ang[0] = t2[0];
    ang[1] = t2[1];
    ang[2] = t2[2];
    ch[0] = t2[3];
    ch[1] = t2[4];
    ch[2] = t2[5];

    // brent returns {minimum chi square, angle}, so b now holds an angle, not a slope.
    t1 = brent(ang[0], ang[1], ang[2], 1.0e-3f);
    chi2 = t1[0];
    b = t1[1];
    // Calling chixy at the best angle leaves aa and ww set for that angle, and r2 below sums those
    // ww.
    chi2 = this.chixy(b);

    // Converts the angle back to a slope in the original y units. Example: angle 0.7854 gives tan
    // 1; with scale 2 the slope is 0.5.
    my_b = (float) Math.tan(b) / scale;

    aa = 0.0f;

    tmp1 = 0.0f;
    tmp2 = 0.0f;
    for (j = 0; j < ndata; j++)
    {
      // Effective variance of a point for slope my_b: sigy^2 + my_b^2 * sigx^2.
      tmp3 = 1.0f / (sigy[j] * sigy[j] + my_b * my_b * sigx[j] * sigx[j]);
      tmp1 += tmp3 * (y[j] - my_b * x[j]);
      tmp2 += tmp3;
    }

    aa = 0.0f;
    // The intercept is the weighted mean of y - my_b * x.
    a = tmp1 / tmp2;

    // Two fitted parameters leave nn - 2 degrees of freedom; nn <= 2 makes gammq return -1 and set
    // failure.
    q = gammq(0.5f * (nn - 2), chi2 * 0.5f);

    r2 = 0.0f;
    for (j = 0; j < nn; j++)
    {
      r2 += ww[j];
    }
    r2 = 1.0f / r2;

    bmx = BIG;
    bmn = BIG;
    offs = chi2 + 1.0f; // find the angles on either side of b where chi square exceeds its minimum by 1

    // Only probes whose chi square exceeds min + 1 can bound the one-sigma interval on either side
    // of b.
    for (j = 0; j < 6; j++)
    {
        if (ch[j] > offs)
        {
          tmp1 = Math.abs(ang[j] - b);
          // Angles pi apart describe the same line, so the distance is reduced below PI. Example:
          // 3.5 becomes 0.3584.
          while (tmp1 >= PI)
          {
              tmp1 -= PI; // bring within range
          }
          tmp2 = PI - tmp1;
          // After the swap, tmp1 is the angular distance upward from b and tmp2 the distance
          // downward.
          if (ang[j] < b)
          {
              tmp3 = tmp1;
              tmp1 = tmp2;
              tmp2 = tmp3;
          }
          if (tmp1 < bmx)
          {
              bmx = tmp1;
          }
          if (tmp2 < bmn)
          {
              bmn = tmp2;
          }
        }
    }

    // bmx stays BIG when no probe exceeded min + 1; both uncertainties are then reported as BIG.
    if (bmx < BIG)
    {
      // zbrent finds where chixy, now chi square minus (min + 1), crosses zero. Its last chixy
      // call leaves aa for that angle, which amx and amn read.
      bmx = zbrent(b, b + bmx, ACC) - b;
      amx = aa - a;
      bmn = zbrent(b, b - bmn, ACC) - b;
      amn = aa - a;
      sigb = (float) Math.sqrt(0.5 * (bmx * bmx + bmn * bmn)) / (scale * (float) (Math.cos(b) * Math.cos(b)));
      siga = (float) Math.sqrt(0.5 * (amx * amx + amn * amn) + r2) / scale;
    } else
    {
      sigb = siga = BIG;
    }
    
    // put result
    t2[0] = a;
    // Layout: {a, slope, siga, sigb, chi square, q}; t2 is reused from the initial fit.
    t2[1] = my_b;
    t2[2] = siga;
    t2[3] = sigb;
    t2[4] = chi2;
    t2[5] = q;

    return t2;
  }

  
  /**
   * 
   * @param x
   * @param y
   * @param ndata
   * @param sigx
   * @param sigy
   * @return Fitting array[] = a[0],b[1],siga[2],sigb[3],pchi2[4],q[5], values.
   * 				<ul>
   * 				<li>y = a + bx, i.e.;</li>
   * 				<li>a[0] : fitting const</li>
   * 				<li>b[1] : fitting parameter</li>
   * 				<li>siga[2] : sig of fitting const</li>
   * 				<li>sigb[3] : sig of fitting parameter</li>				
   * 				<li>pchi2[4] : chi square</li>
   * 				<li>q[5] : goodness-of-fit probability</li>
   * 				</ul>
   */
  public float[] fitexy_original(float[] x, float[] y, int ndata, float[] sigx, float[] sigy)
  {

    // Same procedure as fitexy_exclude_zero, without filtering: x, y, sigx and sigy must each hold
    // at least ndata entries, and ndata must be at least 2 for avevar.
    float[] ang = new float[7];

    float[] ch = new float[7];

    xx = new float[ndata];
    yy = new float[ndata];
    sx = new float[ndata];
    sy = new float[ndata];
    ww = new float[ndata];

    float amx, amn;
    float varx, vary;

    float scale, tmp1, tmp2, tmp3;
    float a, siga, b, sigb, chi2;
    float r2, bmx, bmn;
    float q, dum1, dum2, dum3, dum4, dum5;
    float[] t2 = new float[6];
    float[] t1 = new float[2];
    int j;

    t1 = avevar(x, ndata);
    
    dum1 = t1[0];
    varx = t1[1];

    t1 = avevar(y, ndata);
    dum1 = t1[0];
    vary = t1[1];
    scale = (float) Math.sqrt(varx / vary);

    nn = ndata;

    for (j = 0; j < ndata; j++)
    {
      xx[j] = x[j];
      yy[j] = y[j] * scale;
      sx[j] = sigx[j];
      sy[j] = sigy[j] * scale;
      ww[j] = (float) Math.sqrt(sx[j] * sx[j] + sy[j] * sy[j]);
    }

    // Use "fit" to guess the initial slope. All the "dum"s are dummies.

    t2 = fit_original(xx, yy, nn, ww, true);
    dum1 = t2[0];
    b = t2[1];
    dum2 = t2[2];
    dum3 = t2[3];
    dum4 = t2[4];
    dum5 = t2[5];

    ang[0] = 0.0f;
    offs = 0.0f;

    ang[1] = (float) Math.atan(b);
    ang[3] = 0.0f;
    ang[4] = ang[1];
    ang[5] = POTN;

    for (j = 3; j < 6; j++)
    {
      ch[j] = this.chixy(ang[j]);
    }

    t2 = mnbrak(ang[0], ang[1]);
    ang[0] = t2[0];
    ang[1] = t2[1];
    ang[2] = t2[2];
    ch[0] = t2[3];
    ch[1] = t2[4];
    ch[2] = t2[5];

    t1 = brent(ang[0], ang[1], ang[2], 1.0e-3f);
    chi2 = t1[0];
    b = t1[1];
    chi2 = this.chixy(b);

    my_b = (float) Math.tan(b) / scale;

    aa = 0.0f;

    tmp1 = 0.0f;
    tmp2 = 0.0f;
    for (j = 0; j < ndata; j++)
    {
      tmp3 = 1.0f / (sigy[j] * sigy[j] + my_b * my_b * sigx[j] * sigx[j]);
      tmp1 += tmp3 * (y[j] - my_b * x[j]);
      tmp2 += tmp3;
    }

    aa = 0.0f;
    a = tmp1 / tmp2;

    q = gammq(0.5f * (nn - 2), chi2 * 0.5f);

    r2 = 0.0f;
    for (j = 0; j < nn; j++)
    {
      r2 += ww[j];
    }
    r2 = 1.0f / r2;

    bmx = BIG;
    bmn = BIG;
    // From here chixy returns chi square minus (min + 1), so its zeros mark the interval edges.
    offs = chi2 + 1.0f;
    
    // find the angles on either side of b where chi square exceeds its minimum by 1

    for (j = 0; j < 6; j++)
    {
      if (ch[j] > offs)
      {
        tmp1 = Math.abs(ang[j] - b);
        while (tmp1 >= PI)
        {
          tmp1 -= PI; // bring within range
        }
        tmp2 = PI - tmp1;
        if (ang[j] < b)
        {
          tmp3 = tmp1;
          tmp1 = tmp2;
          tmp2 = tmp3;
        }
        if (tmp1 < bmx)
        {
          bmx = tmp1;
        }
        if (tmp2 < bmn)
        {
          bmn = tmp2;
        }
      }
    }

    if (bmx < BIG)
    {
      bmx = zbrent(b, b + bmx, ACC) - b;
      amx = aa - a;
      bmn = zbrent(b, b - bmn, ACC) - b;
      amn = aa - a;
      sigb = (float) Math.sqrt(0.5 * (bmx * bmx + bmn * bmn)) / (scale * (float) (Math.cos(b) * Math.cos(b)));
      siga = (float) Math.sqrt(0.5 * (amx * amx + amn * amn) + r2) / scale;
    } else
    {
      sigb = siga = BIG;
    }

    // put result
    t2[0] = a;
    t2[1] = my_b;
    t2[2] = siga;
    t2[3] = sigb;
    t2[4] = chi2;
    t2[5] = q;

    return t2;
  }

  /**
   * Returns {mean, sample variance} of data[0..n-1]; n must be at least 2, as the variance divides
   * by n - 1. Example: {1, 2, 3} gives {2, 1}.
   */
  private float[] avevar(float[] data, int n)
  {
    float s, ep;

    int j;
    float[] d = new float[2];

    d[0] = 0.0f;

    for (j = 0; j < n; j++)
    {
        d[0] += data[j];
    }

    d[0] /= n;

    ep = 0.0f;
    d[1] = 0.0f;

    for (j = 0; j < n; j++)
    {
        s = data[j] - d[0];
        ep += s;
        d[1] += s * s;
    }

    // ep is zero in exact arithmetic; subtracting ep*ep/n removes the rounding error left in the
    // mean.
    d[1] = (d[1] - ep * ep / n) / (n - 1);

    return d;
  }
  
  /**
   * Fitting routines: fit
   * 
   * @param x1
   * @param y1
   * @param ndata
   * @param sig1
   * @param mwt
   * @return Fitting array[] = a[0],b[1], sig_a[2],sig_b[3],pchi2[4],q[5], values.
   * 				<ul>
   * 				<li>y = a + bx, i.e.;</li>
   * 				<li>a[0] : fitting const</li>
   * 				<li>b[1] : fitting parameter</li>
   * 				<li>sig_a[2] : mean quadratic devision of fitting const</li>
   * 				<li>sig_b[3] : mean quadratic devision of fitting parameter</li>				
   * 				<li>pchi2[4] : Chi square</li>
   * 				<li>q : Goodness-of-fit</li>
   *        			</ul>
   * 
   */
  public float[] fit_exclude_zero(float[] x1, float[] y1, int ndata, float[] sig1, boolean mwt)
  {
	  // Keeps only points with both x > 0 and y > 0; the ndata argument is replaced by that count.
	  // sig1 may be null only when mwt is false, since sig then stays all zeros.
	  int i;
	  int N=0;
	  
	  for(i=0;i<x1.length;i++){
		  if(x1[i]>0&&y1[i]>0)N++;
	  }
	  
	  float[] x = new float[N];
	  float[] y = new float[N];
	  float[] sig = new float[N];
	  
	  ndata=N;
	  
	  N = 0;
	  
	  for(i=0;i<x1.length;i++){
		  if(x1[i]>0&&y1[i]>0){
			  x[N] = x1[i];
			  y[N] = y1[i];
			  if(sig1!=null){
				  sig[N] = sig1[i];
			  }
			  N++;
		  }
	  }

    // Given a set of nota points x[0..ndata-1],y[0.ndata-1], use chi2
    // minimization to estimate the moel y cap = a + bx. Om output, a and
    // b are the fitted parameters, Sig_a and Sig_b are their estimated
    // probable uncertainties, and chi2 is the chi-square value for the
    // fit. Value q is the goodness-of-fit probability.
    // If mwt=0 on input, then the standard deviations are assumed to be 
    // unavailable: the normalization of chi2 is to unit standard deviation 
    // on all points. If mwt=1, then the standard deviations are assumed to 
    // be avaliable: the q is returned as the confidence level that the normalized 
    // chi2 should fall below this value if the fitting is believed.

    float sx, sxoss, xy, syy;
    float t, sigdat, ans;
    float[] result = new float[6];

    sx = 0.0f;
    xy = 0.0f;
    syy = 0.0f;
    result[1] = 0.0f;

    // Accumulate sums...
    // ...with respect to weights
    if (mwt)
    {
        ans = 0;
        for (i = 0; i < ndata; i++)
        {
        	float wt;
            // A zero sigma gets weight 0, and the sums below skip the point.
            if(sig[i]==0){
            	wt=0;
            	System.out.println( "WARNING: "+i+"th deviation is 0." ); 
            }else{
            	wt = 1.0f / (sig[i] * sig[i]);
            }
        	ans = ans + wt;
            sx = sx + x[i] * wt;
            xy = xy + y[i] * wt;
        }
    } else
    {
        // ... or without weights.
        for (i = 0; i < ndata; i++)
        {
            sx += x[i];
            xy += y[i];
        }
        ans = ndata;
    } // end if

    // sxoss is the (weighted) mean of x; the sums below are centred on it to reduce rounding
    // error.
    sxoss = sx / ans;

    if (mwt)
    {
        for (i = 0; i < ndata; i++)
        {
            if(sig[i]!=0){
	        	t = (x[i] - sxoss) / sig[i];
	            syy += t * t;
	            result[1] += t * y[i] / sig[i];
            }
        }
    } else
    {
        for (i = 0; i < ndata; i++)
        {
            t = x[i] - sxoss;
            syy += t * t;
            result[1] += t * y[i];
        }
    }

    // Example without weights: x = {0, 1, 2}, y = {1, 3, 5} gives sxoss 1, syy 2, slope (-1 + 5) /
    // 2 = 2, intercept (9 - 3*2) / 3 = 1.
    result[1] /= syy;
    result[0] = (xy - sx * result[1]) / ans;
    result[2] = (float) Math.sqrt((1.0 + (sx * sx) / (ans * syy)) / ans);
    result[3] = (float) Math.sqrt(1.0 / syy);
    result[4] = 0.0f;
    result[5] = 1.0f;
    if (mwt == false)
    {
        for (i = 0; i < ndata; i++)
        {
            result[4] += (t = y[i] - result[0] - result[1] * x[i]) * t;
        }

        // Without sigmas, the uncertainties are scaled by the residual standard deviation with
        // ndata - 2 degrees of freedom; this needs ndata > 2.
        sigdat = (float) Math.sqrt(result[4] / (ndata - 2));
        result[2] *= sigdat;
        result[3] *= sigdat;
    } else
    {
        for (i = 0; i < ndata; i++)
        {
        	if(sig[i]!=0){
        		result[4] += (t = (y[i] - result[0] - result[1] * x[i]) / sig[i]) * t;
        	}
        }
        // q stays 1 unless there are sigmas and more than two points.
        if (ndata > 2)
        {
            result[5] = gammq(0.5f * (ndata - 2), 0.5f * result[4]);
        }
    }

    return result;
  }
  
  
  /**
   * Fitting routines: fit
   * 
   * @param x
   * @param y
   * @param ndata
   * @param sig
   * @param mwt
   * @return Fitting array[] = a[0],b[1], sig_a[2],sig_b[3],pchi2[4],q[5], values.
   * 				<ul>
   * 				<li>y = a + bx, i.e.;</li>
   * 				<li>a[0] : fitting const</li>
   * 				<li>b[1] : fitting parameter</li>
   * 				<li>sig_a[2] : mean quadratic devision of fitting const</li>
   * 				<li>sig_b[3] : mean quadratic devision of fitting parameter</li>				
   * 				<li>pchi2[4] : Chi square</li>
   * 				<li>q : Goodness-of-fit</li>
   *        			</ul>
   * 
   */
  public float[] fit_original(float[] x, float[] y, int ndata, float[] sig, boolean mwt)
  {
	  // Same as fit_exclude_zero on all points; sig may be null only when mwt is false.
	  int i;

    // Given a set of nota points x[0..ndata-1],y[0.ndata-1], use chi2
    // minimization to estimate the moel y cap = a + bx. Om output, a and
    // b are the fitted parameters, Sig_a and Sig_b are their estimated
    // probable uncertainties, and chi2 is the chi-square value for the
    // fit. Value q is the goodness-of-fit probability.
    // If mwt=0 on input, then the standard deviations are assumed to be 
    // unavailable: the normalization of chi2 is to unit standard deviation 
    // on all points. If mwt=1, then the standard deviations are assumed to 
    // be avaliable: the q is returned as the confidence level that the normalized 
    // chi2 should fall below this value if the fitting is believed.

    float sx, sxoss, xy, syy;
    float t, sigdat, ans;
    float[] result = new float[6];

    sx = 0.0f;
    xy = 0.0f;
    syy = 0.0f;
    result[1] = 0.0f;

    // Accumulate sums...
    // ...with respect to weights
    if (mwt)
    {
        ans = 0;
        for (i = 0; i < ndata; i++)
        {
        	float wt;
            if(sig[i]==0){
            	wt=0;
            	System.out.println( "WARNING: "+i+"th deviation is 0." ); 
            }else{
            	wt = 1.0f / (sig[i] * sig[i]);
            }
        	ans = ans + wt;
            sx = sx + x[i] * wt;
            xy = xy + y[i] * wt;
        }
    } else
    {
        // ... or without weights.
        for (i = 0; i < ndata; i++)
        {
            sx += x[i];
            xy += y[i];
        }
        ans = ndata;
    } // end if

    sxoss = sx / ans;

    if (mwt)
    {
        for (i = 0; i < ndata; i++)
        {
            if(sig[i]!=0){
	        	t = (x[i] - sxoss) / sig[i];
	            syy += t * t;
	            result[1] += t * y[i] / sig[i];
            }
        }
    } else
    {
        for (i = 0; i < ndata; i++)
        {
            t = x[i] - sxoss;
            syy += t * t;
            result[1] += t * y[i];
        }
    }

    result[1] /= syy;
    result[0] = (xy - sx * result[1]) / ans;
    result[2] = (float) Math.sqrt((1.0 + (sx * sx) / (ans * syy)) / ans);
    result[3] = (float) Math.sqrt(1.0 / syy);
    result[4] = 0.0f;
    result[5] = 1.0f;
    if (mwt)
    {
        for (i = 0; i < ndata; i++)
        {
        	if(sig[i]!=0){
        		result[4] += (t = (y[i] - result[0] - result[1] * x[i]) / sig[i]) * t;
        	}
        }
        if (ndata > 2)
        {
            result[5] = gammq(0.5f * (ndata - 2), 0.5f * result[4]);
        }
    } else
    {
        for (i = 0; i < ndata; i++)
        {
            result[4] += (t = y[i] - result[0] - result[1] * x[i]) * t;
        }

        sigdat = (float) Math.sqrt(result[4] / (ndata - 2));
        result[2] *= sigdat;
        result[3] *= sigdat;
    }

    return result;
  }
  
  private float[] getNewVector(float[] _x)
  {
     float[] newX = new float[_x.length];

     for (int i = 0; i < _x.length; i++)
     {
        newX[i] = _x[i];
     }
     return newX;
  }

  /**
   * Returning covariance matrix
   * 
   * @return covar
   */
  public float[][] getCovariance()
  {
    return covar;
  }

  /**
   * Returning Chi Square
   * 
   * @return chisq
   */
public float getChiSquare()
  {
    return chisq;
  }


/**
 * Given a set of data points x[0..ndata-1], y[0.ndata-1] with individual
 * standard merosurements errors sig[0.ndata-1].use chi2 minimization to
 * determine the coefficients a of a fit model
 * @param x1
 * @param y1
 * @param sig
 * @param a
 * @param ia
 * @param funcs
 * @param selection_function
 * @return the fitted coefficients a; (note) returning null value in case of wrong calculation
 */
  public float[] lfit_exclude_zero(float[] x1, float[] y1, float[] sig, float[] a, boolean ia[], FunctionsForFitting funcs,
      int selection_function)
  {
  
	  // Points are kept only when both x1 and y1 are positive, and sig is filtered with them.
	  int N=0;
	  int i;
	  
	  for(i=0;i<x1.length;i++){
		  if(x1[i]>0&&y1[i]>0)N++;
	  }
	  
	  float[] x = new float[N];
	  float[] y = new float[N];
	  float[] sig1 = sig;
	  if (sig1 != null) sig = new float[N];
	  
	  N = 0;
	  
	  for(i=0;i<x1.length;i++){
		  if(x1[i]>0&&y1[i]>0){
			  x[N] = x1[i];
			  y[N] = y1[i];
			  if (sig1 != null) sig[N] = sig1[i];
			  N++;
		  }
	  }
	  
    // This local mfit shadows the static one used by mrqmin.
    int mfit = 0;
    int j, k, l, m;
    int ma = ia.length;
    int ndat = x.length;
    float wt, sig2i, ym, sum;
    float[] afunc;
    // beta is ma x 1, matching the single right-hand-side column passed to gaussj.
    float[][] beta = matrix(1, ma, 1, 1); // one matrix as part of B
    afunc = new float[ma];

    covar = new float[ma][ma];

    // What params fitted
    for (j = 0; j < ma; j++)
    {
      if (ia[j])
      {
          mfit++;
      }
    }
    // With no parameter marked in ia, there is nothing to solve, and null is returned.
    if (mfit == 0)
    {
      System.out.println("lfit: no parameters to be fitted.");
      return null;
    }
    for (j = 0; j < mfit; j++)
    {  // Initialize matrices to zero.
      for (k = 0; k < mfit; k++)
      {
          covar[j][k] = 0.0f;
      }
      beta[j][0] = 0.0f;
    }
    // do over all points
    if (sig != null)
    {
      for (i = 0; i < ndat; i++)
      {
          if(selection_function == Polynomial)
          {
              ((FPoly)funcs).getFPoly(x[i], afunc, ma);
          }else if(selection_function == SimpleLogistic){
              ((SimpleLogistic)funcs).getSimpleLogistic(x[i], afunc, ma);          
          }
          else{
              afunc=null;
          }
          

          ym = y[i]; // compared value

          // Parameters not fitted keep their value in a, and their contribution is subtracted from
          // y.
          if (mfit < ma)
          {
              // sort out known coefficients
              for (j = 0; j < ma; j++)
              {
                  if (!ia[j])
                  {
                      ym -= a[j] * afunc[j];
                  }
              }
          }

          sig2i = 1.0f / (sig[i] * sig[i]);

          // j and k count fitted parameters only, packing the equations into an mfit x mfit block.
          // Example: ia = {true, false, true}; at l = 2, j = 1, and m = 0 and m = 2 fill
          // covar[1][0] and covar[1][1].
          j = -1;
          for (l = 0; l < ma; l++)
          {
              if (ia[l])
              {
                  wt = afunc[l] * sig2i;
                  j++;
                  k = -1;
                  for (m = 0; m <= l; m++)
                  {
                      if (ia[m])
                      {
                          covar[j][++k] += wt * afunc[m];
                      }
                  }
                  beta[j][0] += ym * wt;
              }
          }
      } // end for i
    } else
    {
      for (i = 0; i < ndat; i++)
      {
          if(selection_function == Polynomial)
          {
              ((FPoly)funcs).getFPoly(x[i], afunc, ma);
          }else{
              afunc=null;
          }
          ym = y[i]; // compared value

          if (mfit < ma)
          {
              // sort out known coefficients
              for (j = 0; j < ma; j++)
              {
                  if (!ia[j])
                  {
                      ym -= a[j] * afunc[j];
                  }
              }
          }
          sig2i = 1.0f ;

          j = -1;
          for (l = 0; l < ma; l++)
          {
              if (ia[l])
              {
                  wt = afunc[l] * sig2i;
                  j++;
                  k = -1;
                  for (m = 0; m <= l; m++)
                  {
                      if (ia[m])
                      {
                          covar[j][++k] += wt * afunc[m];
                      }
                  }
                  beta[j][0] += ym * wt;
              }
          }
      } // end for i

    }

    // Fill in above the diagonal from symmetry
    for (j = 1; j < mfit; j++)
    {
      // Only the lower triangle was accumulated; the upper one is copied from it before inverting.
      for (k = 0; k < j; k++)
      {
          covar[k][j] = covar[j][k];
      }
    }

    // Matrix solution
    if (!gaussj(covar, mfit, beta, 1))
    {
      return null;
    }
    // Partition solution to appropriate coefficients
    j = -1;
    // gaussj leaves the solutions in beta and the inverse in covar; the solutions go back to the
    // fitted positions in a, and a is returned changed.
    for (l = 0; l < ma; l++)
    {
      if (ia[l])
      {
          a[l] = beta[++j][0];
      }
    }

    // Chi square is evaluated with all coefficients, fitted and fixed.
    chisq = 0.0f;
    // Evaluate chisq
    for (i = 0; i < ndat; i++)
    {
      if(selection_function == Polynomial)
      {
          ((FPoly)funcs).getFPoly(x[i], afunc, ma);
      }else if(selection_function == SimpleLogistic){
          ((SimpleLogistic)funcs).getSimpleLogistic(x[i], afunc, ma);
      }else{
          afunc=null;
      }


      for (sum = 0.0f, j = 0; j < ma; j++)
      {
          sum += a[j] * afunc[j];
      }

      float u;
      if (sig != null)
      {
          u = ((y[i] - sum) / sig[i]);
      } else
      {
          u = (y[i] - sum);
      }
      chisq += (u * u);
    }

    // Sort covariance matrix to true order of fitting coefficients
    covsrt(covar, ma, ia, mfit);

    afunc = null;
    beta = null;

    return a;
  }

  
/**
 * Given a set of data points x[0..ndata-1], y[0.ndata-1] with individual
 * standard merosurements errors sig[0.ndata-1].use chi2 minimization to
 * determine the coefficients a of a fit model
 * @param x
 * @param y
 * @param sig
 * @param a
 * @param ia
 * @param funcs
 * @param selection_function
 * @return the fitted coefficients a; (note) returning null value in case of wrong calculation
 */
  public float[] lfit_original(float[] x, float[] y, float[] sig, float[] a, boolean ia[], FunctionsForFitting funcs,
      int selection_function)
  {
    // Linear least squares through the normal equations. ma comes from ia.length, so a must hold
    // at least that many entries; a is changed in place and returned, or null if nothing is fitted
    // or the matrix is singular.
    int mfit = 0;
    int i, j, k, l, m;
    int ma = ia.length;
    int ndat = x.length;
    float wt, sig2i, ym, sum;
    float[] afunc;
    float[][] beta = matrix(1, ma, 1, 1); // one matrix as part of B
    afunc = new float[ma];

    covar = new float[ma][ma];

    // What params fitted
    for (j = 0; j < ma; j++)
    {
      if (ia[j])
      {
          mfit++;
      }
    }
    if (mfit == 0)
    {
      System.out.println("lfit: no parameters to be fitted.");
      return null;
    }
    for (j = 0; j < mfit; j++)
    {  // Initialize matrices to zero.
      for (k = 0; k < mfit; k++)
      {
          covar[j][k] = 0.0f;
      }
      beta[j][0] = 0.0f;
    }
    // do over all points
    if (sig != null)
    {
      for (i = 0; i < ndat; i++)
      {
          if(selection_function == Polynomial)
          {
              ((FPoly)funcs).getFPoly(x[i], afunc, ma);
          }else if(selection_function == SimpleLogistic){
              ((SimpleLogistic)funcs).getSimpleLogistic(x[i], afunc, ma);          
          }
          else{
              afunc=null;
          }
          

          ym = y[i]; // compared value

          if (mfit < ma)
          {
              // sort out known coefficients
              for (j = 0; j < ma; j++)
              {
                  if (!ia[j])
                  {
                      ym -= a[j] * afunc[j];
                  }
              }
          }

          sig2i = 1.0f / (sig[i] * sig[i]);

          j = -1;
          for (l = 0; l < ma; l++)
          {
              if (ia[l])
              {
                  wt = afunc[l] * sig2i;
                  j++;
                  k = -1;
                  for (m = 0; m <= l; m++)
                  {
                      if (ia[m])
                      {
                          covar[j][++k] += wt * afunc[m];
                      }
                  }
                  beta[j][0] += ym * wt;
              }
          }
      } // end for i
    } else
    {
      for (i = 0; i < ndat; i++)
      {
          if(selection_function == Polynomial)
          {
              ((FPoly)funcs).getFPoly(x[i], afunc, ma);
          }else{
              afunc=null;
          }
          ym = y[i]; // compared value

          if (mfit < ma)
          {
              // sort out known coefficients
              for (j = 0; j < ma; j++)
              {
                  if (!ia[j])
                  {
                      ym -= a[j] * afunc[j];
                  }
              }
          }
          sig2i = 1.0f ;

          j = -1;
          for (l = 0; l < ma; l++)
          {
              if (ia[l])
              {
                  wt = afunc[l] * sig2i;
                  j++;
                  k = -1;
                  for (m = 0; m <= l; m++)
                  {
                      if (ia[m])
                      {
                          covar[j][++k] += wt * afunc[m];
                      }
                  }
                  beta[j][0] += ym * wt;
              }
          }
      } // end for i

    }

    // Fill in above the diagonal from symmetry
    for (j = 1; j < mfit; j++)
    {
      for (k = 0; k < j; k++)
      {
          covar[k][j] = covar[j][k];
      }
    }

    // Matrix solution
    if (!gaussj(covar, mfit, beta, 1))
    {
      return null;
    }
    // Partition solution to appropriate coefficients
    j = -1;
    for (l = 0; l < ma; l++)
    {
      if (ia[l])
      {
          a[l] = beta[++j][0];
      }
    }

    chisq = 0.0f;
    // Evaluate chisq
    for (i = 0; i < ndat; i++)
    {
      if(selection_function == Polynomial)
      {
          ((FPoly)funcs).getFPoly(x[i], afunc, ma);
      }else if(selection_function == SimpleLogistic){
          ((SimpleLogistic)funcs).getSimpleLogistic(x[i], afunc, ma);
      }else{
          afunc=null;
      }


      for (sum = 0.0f, j = 0; j < ma; j++)
      {
          sum += a[j] * afunc[j];
      }

      float u;
      if (sig != null)
      {
          u = ((y[i] - sum) / sig[i]);
      } else
      {
          u = (y[i] - sum);
      }
      chisq += (u * u);
    }

    // Sort covariance matrix to true order of fitting coefficients
    covsrt(covar, ma, ia, mfit);

    afunc = null;
    beta = null;

    return a;
  }

  /**
   * Returns the incomplete gamma function Q(a, x)
   * @param a
   * @param x
   * @return Q(a, x), or -1 for invalid arguments
   */
  public float gammq(float a, float x)
  {
	  
    float[] gserData = new float[2];
    float[] gcfData = new float[2];

    // Invalid arguments set failure and return -1 rather than throwing.
    if (x < 0.0 || a <= 0.0)
    {
        failure = true;
        return -1.0f;
    }

    // Uses the series for x < a + 1 and the continued fraction otherwise, where each converges
    // quickly. Q = 1 - P in the series case.
    if (x < (a + 1.0))
    {
        gserData = gser(a, x);
        return (1.0f - gserData[0]);
    }
    gcfData = gcf(a, x);
    return gcfData[0];
  }

  /**
   * Returns {P(a, x) by series, ln Gamma(a)}; x <= 0 gives P = 0, and a negative x also sets
   * failure.
   */
  private float[] gser(float a, float x)
  {
	  
    float[] data = new float[2];
    
    int n;
    float sum, del, ap;

    data[1] = gammln(a);
    
    if (x <= 0.0)
    {
        if (x < 0.0)
        {
            failure = true;
        }
        data[0] = 0.0f;
        return data;
    }
    
    ap = a;
    del = sum = 1.0f / a;
    for (n = 0; n < 10000; n++)
    {
        ap += 1.0f;
        del *= x / ap;
        sum += del;
        // Stops once a term is below 3e-7 of the running sum, about float precision.
        if (Math.abs(del) < Math.abs(sum) * 3.0e-7f)
        {
            data[0] = sum * (float) Math.exp(-x + a * Math.log(x) - (data[1]));
            return data;
        }
    }

    System.err.println("a too large, ITMAX too small in method gser.");
    return null;

  }

  /**
   * ln Gamma(xx) for xx > 0, from a fixed six-term series.
   */
  private float gammln(float xx)
  {
      
    float x, y, tmp, ser;
    float[] cof =  {76.18009f, -86.50532f, 24.0141f, -1.2317395f, 0.001208651f, -5.3952394e-06f };

    int j;

    y = x = xx;
    tmp = x + 5.5f;
    tmp -= ((x + 0.5f) * (float) Math.log(tmp));
    ser = 1.000000000190015f;

    for (j = 0; j < 6; j++)
    {
        ser += cof[j] / (y += 1.0);
    }
    
    return -tmp + (float) Math.log(2.5066282746310007 * ser / x);
  }

  /**
   * Returns {Q(a, x) by continued fraction, ln Gamma(a)}, for x >= a + 1.
   */
  private float[] gcf(float a, float x)
  {
	  
    float[] data = new float[2];

    int i;
    float an, b, c, d, del, h;

    data[1] = gammln(a);
    b = x + 1.0f - a;
    c = 1.0e30f;
    d = 1.0f / b;
    h = d;
    
    for (i = 1; i <= 100; i++)
    {
        an = -i * (i - a);
        b += 2.0;
        d = an * d + b;
        // Keeps d and c away from zero so the reciprocals below stay finite.
        if (Math.abs(d) < 1.0e-30f)
        {
            d = 1.0e-30f;
        }
        c = b + an / c;
        
        if (Math.abs(c) < 1.0e-30f)
        {
            c = 1.0e-30f;
        }
        d = 1.0f / d;
        del = d * c;
        h *= del;
        if (Math.abs(del - 1.0) < 3.0e-7f)
        {
            break;
        }
    }
    
    // i exceeds 100 only when the loop ended without meeting the tolerance.
    if (i > 100)  // ITMAX
    {
        System.out.println("a too large, ITMAX too small in method gser.");
        failure = true;
    }

    data[0] = (float) (Math.exp(-x + a * Math.log(x) - (data[1]))) * h;
    
    return data;

  }

  /**
   * Chi square of the straight-line fit at slope angle bang, offset by offs.
   * Also sets aa to the corresponding intercept.
   */
  private float chixy(float bang)
  {
    // Reads nn, xx, yy, sx and sy; writes ww and aa as side effects. The returned value is offset
    // by offs.
    int j;
    float ans, avex = 0.0f, avey = 0.0f, sumw = 0.0f, b;

    b = (float) Math.tan(bang);
    for (j = 0; j < nn; j++)
    {
        ww[j] = b * sx[j] * b * sx[j] + sy[j] * sy[j];
        // A combined variance below 1e-30 gets weight BIG instead of an infinite reciprocal.
        sumw += (ww[j] = (ww[j] < 1.0e-30f ? BIG : 1.0f / ww[j]));
        avex += ww[j] * xx[j];
        avey += ww[j] * yy[j];
    }
    avex /= sumw;
    avey /= sumw;
    // Intercept that minimises chi square for this slope: weighted mean of y minus b times
    // weighted mean of x.
    aa = avey - b * avex;
    for (ans = -offs, j = 0; j < nn; j++)
    {
        float tmp = yy[j] - aa - b * xx[j];
        ans += ww[j] * tmp * tmp;
    }
    return ans;
  }

  /**
   * Brackets a minimum of chixy starting from ax and bx.
   * 
   * @return {ax, bx, cx, fa, fb, fc}
   */
  private float[] mnbrak(float ax, float bx)
  {
    // Starting from ax and bx, steps downhill until fb <= fa and fb <= fc, so a minimum of chixy
    // lies between ax and cx.
    float[] d = new float[6];
    float ulim, u, r, q, fu, dum, cx, fc;

    float fa = chixy(ax);
    float fb = chixy(bx);
    // Swapping makes the search run downhill from ax toward bx.
    if (fb > fa)
    {
        dum = ax;
        ax = bx;
        bx = dum;
        dum = fb;
        fb = fa;
        fa = dum;
    }
    // Steps out by the golden ratio; each new point is 1.618 times the last interval beyond bx.
    cx = bx + GOLD * (bx - ax);
    fc = chixy(cx);
    while (fb > fc)
    {
        r = (bx - ax) * (fb - fc);
        q = (bx - cx) * (fb - fa);
        // Parabolic extrapolation through a, b and c; TINY keeps the denominator non-zero when q
        // equals r.
        u = bx - ((bx - cx) * q - (bx - ax) * r) / (2.0f * SIGN(Math.max(Math.abs(q - r), TINY), q - r));
        // Parabolic steps are capped at GLIMIT (100) times the current interval.
        ulim = bx + GLIMIT * (cx - bx);
        if ((bx - u) * (u - cx) > 0.0)
        {
            fu = chixy(u);
            if (fu < fc)
            {
                ax = bx;
                bx = u;
                fa = fb;
                fb = fu;
                break;
            }
            if (fu > fb)
            {
                cx = u;
                fc = fu;
                break;
            }
            u = cx + GOLD * (cx - bx);
            fu = chixy(u);
        } else if ((cx - u) * (u - ulim) > 0.0)
        {
            fu = chixy(u);
            if (fu < fc)
            {
                bx = cx;
                cx = u;
                u = cx + GOLD * (cx - bx);
                fb = fc;
                fc = fu;
                fu = chixy(u);
            }
        } else if ((u - ulim) * (ulim - cx) >= 0.0)
        {
            u = ulim;
            fu = chixy(u);
        } else
        {
            u = cx + GOLD * (cx - bx);
            fu = chixy(u);
        }
        ax = bx;
        bx = cx;
        cx = u;
        fa = fb;
        fb = fc;
        fc = fu;
    }
    d[0] = ax;
    d[1] = bx;
    d[2] = cx;
    d[3] = fa;
    d[4] = fb;
    d[5] = fc;
    return d;
  }

  /**
   * Magnitude of i with the sign of j; j = 0 counts as positive.
   */
  private float SIGN(float i, float j)
  {
    if (j >= 0.0)
    {
        return Math.abs(i);
    }
    return -Math.abs(i);
  }

  /**
   * Brent's minimization of chixy within the bracket ax, bx, cx.
   * 
   * @return {minimum value, abscissa of the minimum}
   */
  private float[] brent(float ax, float bx, float cx, float tol)
  {
    // Brent minimisation of chixy inside the bracket; returns {chixy at minimum, angle}. After
    // ITMAX iterations it prints a message and returns the best point found.
    int iter;
    float a, b, etemp, fu, fv, fw, fx, p, q, r, tol1, tol2, u, v, w, x, xm;
    float d = 0.0f;
    float e = 0.0f;
    float[] dd = new float[2];

    a = (ax < cx ? ax : cx);
    b = (ax > cx ? ax : cx);
    x = w = v = bx;
    fw = fv = fx = chixy(x);
    for (iter = 0; iter < ITMAX; iter++)
    {
        xm = 0.5f * (a + b);
        // Relative tolerance plus ZEPS, so a minimum at x = 0 still has a finite tolerance.
        tol2 = 2.0f * (tol1 = tol * Math.abs(x) + ZEPS);
        if (Math.abs(x - xm) <= (tol2 - 0.5 * (b - a)))
        {
            dd[1] = x;
            dd[0] = fx;
            return dd;
        }
        if (Math.abs(e) > tol1)
        {
            r = (x - w) * (fx - fv);
            q = (x - v) * (fx - fw);
            p = (x - v) * q - (x - w) * r;
            q = 2.0f * (q - r);
            if (q > 0.0)
            {
                p = -p;
            }
            q = Math.abs(q);
            etemp = e;
            e = d;
            // A parabolic step is rejected if it is not smaller than half the step before last or
            // falls outside (a, b); a golden-section step is taken instead.
            if (Math.abs(p) >= Math.abs(0.5 * q * etemp) || p <= q * (a - x) || p >= q * (b - x))
            {
                d = CGOLD * (e = (x >= xm ? a - x : b - x));
            } else
            {
                d = p / q;
                u = x + d;
                if (u - a < tol2 || b - u < tol2)
                {
                    d = SIGN(tol1, xm - x);
                }
            }
        } else
        {
            d = CGOLD * (e = (x >= xm ? a - x : b - x));
        }
        // Never evaluates closer than tol1 to x.
        u = (Math.abs(d) >= tol1 ? x + d : x + SIGN(tol1, d));
        fu = chixy(u);
        if (fu <= fx)
        {
            if (u >= x)
            {
                a = x;
            } else
            {
                b = x;
            }
            v = w;
            w = x;
            x = u;
            fv = fw;
            fw = fx;
            fx = fu;
        } else
        {
            if (u < x)
            {
                a = u;
            } else
            {
                b = u;
            }
            if (fu <= fw || w == x)
            {
                v = w;
                w = u;
                fv = fw;
                fw = fu;
            } else if (fu <= fv || v == x || v == w)
            {
                v = u;
                fv = fu;
            }
        }
    }
    System.err.println("Too many iterations in brent");
    dd[1] = x;
    dd[0] = fx;
    return dd;
  }

  /**
   * Brent's root finding of chixy between x1 and x2.
   */
  private float zbrent(float x1, float x2, float tol)
  {
    // Root of chixy between x1 and x2; chixy must have opposite signs at the ends. If it does not,
    // a message is printed and the search runs anyway. After ITMAX iterations it returns 0.0f.
    int iter;
    float a = x1, b = x2, c = x2, d = 0.0f, e = 0.0f, min1, min2;
    float fa = chixy(a), fb = chixy(b), fc, p, q, r, s, tol1, xm;

    if ((fa > 0.0 && fb > 0.0) || (fa < 0.0 && fb < 0.0))
    {
        System.err.println("Root must be bracketed in zbrent.");
    }
    fc = fb;
    for (iter = 0; iter < ITMAX; iter++)
    {
        if ((fb > 0.0 && fc > 0.0) || (fb < 0.0 && fc < 0.0))
        {
            c = a;
            fc = fa;
            e = d = b - a;
        }
        // Keeps b as the best estimate, the end with the smaller |f|.
        if (Math.abs(fc) < Math.abs(fb))
        {
            a = b;
            b = c;
            c = a;
            fa = fb;
            fb = fc;
            fc = fa;
        }
        // 6.0e-8 is near float precision, so tol1 never asks for more than float can resolve.
        tol1 = 6.0e-8f * Math.abs(b) + 0.5f * tol;
        xm = 0.5f * (c - b);
        if (Math.abs(xm) <= tol1 || fb == 0.0)
        {
            return b;
        }
        if (Math.abs(e) >= tol1 && Math.abs(fa) > Math.abs(fb))
        {
            s = fb / fa;
            if (a == c)
            {
                p = 2.0f * xm * s;
                q = 1.0f - s;
            } else
            {
                q = fa / fc;
                r = fb / fc;
                p = s * (2.0f * xm * q * (q - r) - (b - a) * (r - 1.0f));
                q = (q - 1.0f) * (r - 1.0f) * (s - 1.0f);
            }
            if (p > 0.0)
            {
                q = -q;
            }
            p = Math.abs(p);
            min1 = 3.0f * xm * q - Math.abs(tol1 * q);
            min2 = Math.abs(e * q);
            if (2.0 * p < (min1 < min2 ? min1 : min2))
            {
                e = d;
                d = p / q;
            } else
            {
                d = xm;
                e = d;
            }
        } else
        {
            d = xm;
            e = d;
        }
        a = b;
        fa = fb;
        if (Math.abs(d) > tol1)
        {
            b += d;
        } else
        {
            b += SIGN(tol1, xm);
        }
        fb = chixy(b);
    }
    System.err.println("Maximum number of iterations exceeded in zbrent");
    return 0.0f;
  }

  /**
   * Pearson's linear correlation coefficient.
   * 
   * @param x
   * @param y
   * @return {r, significance level, Fisher's z}
   */
  public float[] pearsn(float[] x, float[] y)
  {
    // x and y must have the same length, at least 2; constant x or y makes r NaN. Returns {r,
    // two-sided significance, Fisher z}.
    int n = x.length;
    float ax = 0.0f, ay = 0.0f, sxx = 0.0f, syy = 0.0f, sxy = 0.0f;
    float xt, yt, df, t;
    float[] result = new float[3];

    for (int i = 0; i < n; i++)
    {
        ax += x[i];
        ay += y[i];
    }
    ax /= n;
    ay /= n;
    for (int i = 0; i < n; i++)
    {
        xt = x[i] - ax;
        yt = y[i] - ay;
        sxx += xt * xt;
        syy += yt * yt;
        sxy += xt * yt;
    }
    result[0] = sxy / (float) Math.sqrt(sxx * syy);
    // TINY keeps z and t finite when r is exactly 1 or -1.
    result[2] = 0.5f * (float) Math.log((1.0 + result[0] + TINY) / (1.0 - result[0] + TINY));
    df = n - 2.0f;
    t = result[0] * (float) Math.sqrt(df / ((1.0 + result[0] + TINY) * (1.0 - result[0] + TINY)));
    // Significance from Fisher z, which is roughly normal with standard deviation 1/sqrt(n - 1).
    result[1] = erfcc((float) (Math.abs(result[2] * Math.sqrt(n - 1.0)) / 1.4142136));
    return result;
  }

  /**
   * Complementary error function by Chebyshev approximation.
   */
  private float erfcc(float x)
  {
    float t, z, ans;

    z = Math.abs(x);
    t = 1.0f / (1.0f + 0.5f * z);
    ans = t * 0.17087276f;
    ans = t * (-0.82215226f + ans);
    ans = t * (1.4885159f + ans);
    ans = t * (-1.135204f + ans);
    ans = t * (0.27886808f + ans);
    ans = t * (-0.18628806f + ans);
    ans = t * (0.09678418f + ans);
    ans = t * (0.37409195f + ans);
    ans = t * (1.0000237f + ans);
    ans = -z * z - 1.2655122f + ans;
    ans = t * (float) Math.exp(ans);
    // For negative x this uses erfc(-x) = 2 - erfc(x).
    return x >= 0.0f ? ans : 2.0f - ans;
  }

  public boolean failure = false;

  private int[] indxc;

  private int[] indxr;

  private int[] ipiv;

  float[] binCenter;

  float[] bin;
  
  private float err;
  
  private float ans;

  /**
   * Gauss-Jordan with full pivoting: a (n x n) is replaced by its inverse and b (n x m) by the
   * solutions. On false, both are left partly reduced.
   */
  public boolean gaussj(float[][] a, int n, float[][] b, int m)
  {
      int i, icol = 0, irow = 0, j, k, l, ll;
      float big, dum, pivinv, temp;

      indxc = new int[n];
      indxr = new int[n];
      ipiv = new int[n];

      for (j = 0; j < n; j++)
      {
          ipiv[j] = 0;
      }

      for (i = 0; i < n; i++)
      {
          big = 0.0f;
          for (j = 0; j < n; j++)
          { // pivot search
              // ipiv marks columns already used as pivots; a column reaching 2 means the matrix is
              // singular.
              if (ipiv[j] != 1)
              {
                  for (k = 0; k < n; k++)
                  {
                      if (ipiv[k] == 0)
                      {
                          if (Math.abs(a[j][k]) >= big)
                          {
                              big = Math.abs(a[j][k]);
                              irow = j;
                              icol = k;
                          }
                      } else if (ipiv[k] > 1)
                      {
                          System.out.println("gaussj: Singular Matrix-1.");
                          return false;
                      }
                  }
              }
          }
          // The pivot column is marked before the swap, so each column is used exactly once.
          ++ipiv[icol];

          // change rows
          if (irow != icol)
          {
              // Rows are swapped so the pivot sits on the diagonal; the column order is restored
              // at the end from indxr and indxc.
              for (l = 0; l < n; l++)
              {
                  temp = a[irow][l];
                  a[irow][l] = a[icol][l];
                  a[icol][l] = temp;
              }
              for (l = 0; l < m; l++)
              {
                  temp = b[irow][l];
                  b[irow][l] = b[icol][l];
                  b[icol][l] = temp;
              }
          }

          indxr[i] = irow;
          indxc[i] = icol;

          // A zero pivot after the full search means no usable pivot is left.
          if (a[icol][icol] == 0.0)
          {
              System.out.println("gaussj: Singular Matrix-2");
              return false;
          }
          pivinv = 1.0f / a[icol][icol];
          // Setting the diagonal to 1 before scaling leaves pivinv there, which builds the inverse
          // in place of a.
          a[icol][icol] = 1.0f;
          for (l = 0; l < n; l++)
          {
              a[icol][l] *= pivinv;
          }
          for (l = 0; l < m; l++)
          {
              b[icol][l] *= pivinv;
          }
          for (ll = 0; ll < n; ll++)
          {
              if (ll != icol)
              {
                  dum = a[ll][icol];
                  // Zeroing before elimination leaves -dum * pivinv in this column, the inverse
                  // entry.
                  a[ll][icol] = 0.0f;
                  for (l = 0; l < n; l++)
                  {
                      a[ll][l] -= a[icol][l] * dum;
                  }
                  for (l = 0; l < m; l++)
                  {
                      b[ll][l] -= b[icol][l] * dum;
                  }
              }
          }
      }
      // Column swaps are undone in reverse order of the row swaps.
      for (l = n - 1; l >= 0; l--)
      {
          if (indxr[l] != indxc[l])
          {
              for (k = 0; k < n; k++)
              {
                  SWAP(a[k], indxr[l], indxc[l]);
              }
          }
      }
      ipiv = null;
      indxr = null;
      indxc = null;
      return true;
  }

  /**
   * Bounds are inclusive; matrix(1, ma, 1, 1) gives an ma x 1 array indexed from 0.
   */
  private float[][] matrix(int nrl, int nrh, int ncl, int nch)
  {
    int nrow = nrh - nrl + 1;
    int ncol = nch - ncl + 1;
    float[][] m = new float[nrow][ncol];
    return m;
  }
  
  public float[] getBinCenter()
  {
    return binCenter;
  }

  public float[] getBin()
  {
    return bin;
  }


  public float[] histogramFitting(float[] x, int numBin)
  {
	  	Statistics.mean(x);
	    float[][] result = calcHist(x, numBin);
	    binCenter = result[0];
	    bin = result[1];
	    
	    // fitting
	    	// input parameters : Amplitude,Mean,sigma
	    	float[] a =  new float[3];
		    	
		    	// Starting guesses for amplitude, mean and sigma: the tallest bin, 0 and 0.4.
		    	a[0] = Statistics.maxVal(result[1]);	// a : maximum value of flux
		    	a[1] = 0;								// a : mean
		    	a[2] = 0.4f;								// a : sigma
	    	
		    // Selecting fitting function
		    FGauss fg =  new FGauss();
	    
		    // hunting lamda
		    float alamda =-1;
		    
		    boolean cc = true;
		    
		    // Unit sigma per bin, so every bin weighs the same.
		    float[] bin_sig = new float[numBin];
		    
		    for(int i=0;i<numBin;i++){
		    	bin_sig[i] = 1;
		    }
		            
		    // Nonlinear fit search
		    a = this.mrqmin(result[0], result[1], bin_sig, a, alamda, fg);
		    for (int iter = 0; iter < ITMAX && this.getAlamda() != 0.0f; iter++)
		    {
		    	a = this.mrqmin(result[0], result[1], bin_sig, a, this.getAlamda(), fg);
		    }
		    a = this.mrqmin(result[0], result[1], bin_sig, a, 0.0f, fg);
			
	    // mrqmin is called until alamda reaches 0 or ITMAX calls pass, then once with alamda 0
	    // for the covariance; the returned a is the fitted parameters.
	    return a;
  }
  
  /**
   * Logistic regression by a linear fit of the logit-transformed data.
   * 
   * @param x
   * @param y
   * @param y_regression
   * @param fittingResult
   */
  public void logisticFitting(float[] x, float[] y, float[] y_regression, float[] fittingResult)
  {
	  // y must hold at least 3 values; the levels are the means of the first three and last three.
	  int num = y.length;
		
	    float min = (y[0]+y[1]+y[2])/3;
	    float max = (y[num-1]+y[num-2]+y[num-3])/3;
	    float[] y1 = new float[num];
	    
	    float max_min = max - min;
	    
	    for(int i=0;i<num;i++){
	    	y1[i] = (y[i] - min)/max_min;
	    	// Maps y to a ratio p/(1 - p); the log of it is the logit. Values at or beyond min or
	    	// max give an infinite or NaN logit.
	    	y1[i] = y1[i]/(1-y1[i]);
	    	
	    	y1[i] = (float) Math.log(y1[i]);
	    }
	    
	    // Unweighted straight-line fit of logit(y) against x; its six results are copied into
	    // fittingResult.
	    float[] linearfitresult = fit_original(x, y1, num, null,false);
	    
	    float kapa = linearfitresult[1];
	    float gamma = -linearfitresult[0]/kapa;
	    
	    for(int i=0;i<num;i++){
	        y_regression[i] = min + (max_min)/((float)1 + (float) Math.exp(-kapa*(x[i]-gamma)));
	    }
	    
	    for(int i=0;i<linearfitresult.length;i++){
	    	fittingResult[i]=linearfitresult[i];
	    }
	    
	    // fittingResult needs at least 10 entries: the six fit values, then min, max, minus the
	    // intercept, and the slope divided by minus the intercept.
	    fittingResult[linearfitresult.length]=min;
	    fittingResult[linearfitresult.length+1]=max;
	    fittingResult[linearfitresult.length+2]=-linearfitresult[0];
	    fittingResult[linearfitresult.length+3]=linearfitresult[1]/fittingResult[linearfitresult.length+2];
  }
  
  /**
   * Histogram 
   * 
   * @param x
   * @param numBin
   * @return float[2][numBin]
   */
  private float[][] calcHist(float[] x, int numBin)
  {
    // Returns {bin centres, counts} for numBin equal bins from min to max. Example: min 0, max 10,
    // numBin 5 gives width 2 and centres 1, 3, 5, 7, 9.
    float[][] result = new float[2][];
    result[0] = new float[numBin];
    result[1] = new float[numBin];
    int i,index;
    float yMaxVal = Statistics.maxVal(x);
    float yMinVal =  Statistics.minVal(x);
    // If all values are equal, the width is 0, (x - min)/0 is NaN, and the cast sends every value
    // to bin 0.
    float binWidth = (yMaxVal - yMinVal) / numBin;
    for (i = 0; i < numBin; i++)
    {
      result[0][i] = (i + 0.5f) * binWidth + yMinVal;
    }
    for (i = 0; i < x.length; i++)
    {
      index = (int) ((x[i] - yMinVal) / binWidth);
      // The maximum value maps to index numBin; it is counted in the last bin.
      if (index == numBin)
      {
    	  index--;
      }
      result[1][index]++;
    }
    return result;
  }

  /**
   * Returns 1st derivative of FPoly at x by Ridders' method of polynomial extrapolation. 
   * The value h is input as an estimated initial stepsize; it need not be small, but 
   * rather should be an increment in x over which funcs changes substantially. 
   * An estimate of the error in the derivative is stored in err.
   * 
   * @param funcs
   * @param x
   * @param h
   * @return Derivative at x by Ridders' method of polynomial extrapolation
   */
  public float dfridr(FunctionsForFitting funcs, float x, float h)
  {
    // Requires funcs to be an FPoly. Each column shrinks the step by CON: with h = 1, the second
    // column uses 1/1.4 = 0.714.
    float a[][] = new float[NTAB][NTAB];
    float errt, fac, hh;
    int i, j;

    // err starts at BIG so the first extrapolation is always accepted; the estimate is left in the
    // field err.
    hh = h;
    a[0][0] = (((FPoly) funcs).getYValue(x + hh) - ((FPoly) funcs).getYValue(x - hh)) / (2.0f * hh);
    err = BIG;
    
    // Succesive columns in the Neville tableau
    for (i = 1; i < NTAB; i++)
    {  
        // Try new, smaller stepsize
        hh /= CON;
        a[0][i] = (((FPoly) funcs).getYValue(x + hh) - ((FPoly) funcs).getYValue(x - hh)) / (2.0f * hh);
        // Each higher order removes the next even power of the step, so the factor grows by CON2 =
        // 1.96 per order.
        fac = CON2;
     
        // Compute extrapolations of various orders...
        for (j = 1; j <= i; j++)
        {
            a[j][i] = (a[j - 1][i] * fac - a[j - 1][i - 1]) / (fac - 1.0f);
            fac = CON2 * fac;
            errt = FMAX(Math.abs(a[j][i] - a[j - 1][i]), Math.abs(a[j][i] - a[j - 1][i - 1]));
            
            // the error strategy is to compare each new extrapolation to one order lower,both 
            // at the present stepsize and the previous one.
            if (errt <= err)
            { 
            	// If error is decreased, save the improved answer 
                err = errt;
                ans = a[j][i];
            }
        }  
        
        // If higher order is worse by a significant factor SAFE, then quit early.
        if (Math.abs(a[i][i] - a[i - 1][i - 1]) >= SAFE * err)
        {
        	break;
        }
    }

    return ans;
  }
  
  /**
   * Returns the minimum distance from a point to FPoly.
   *
   * @param funcs
   * @param x
   * @param y
   * @param h	search step
   * @return {x, y, distance} of the point on FPoly giving minimum distance
   *
  */
  public float[] minimumDistanceFromPointToFunc(FunctionsForFitting funcs, float x, float y, float h)
  {
	  // Walks along x in steps of h from the given x toward the side where the distance falls,
	  // stopping at the first increase. The result is a local minimum to within h: {x, y,
	  // distance}. h must be positive and funcs an FPoly. If the distance never increases, the
	  // loop does not end.
	  float[] valueFunc = new float[3];
	  
	  // get value fo polynomial
	  valueFunc[0] = x;
	  valueFunc[1] = ((FPoly) funcs).getYValue(valueFunc[0]);
	  
	  float minimumDistanceTest = (float) Math.sqrt((x-valueFunc[0])*(x-valueFunc[0]) + (y-valueFunc[1])*(y-valueFunc[1]));
	  
	  boolean test;

	  valueFunc[0] = valueFunc[0] + h;
	  valueFunc[1] = ((FPoly) funcs).getYValue(valueFunc[0]);
	  float minimumDistance = (float) Math.sqrt((x-valueFunc[0])*(x-valueFunc[0]) + (y-valueFunc[1])*(y-valueFunc[1]));
	  
	  // If the first step forward does not reduce the distance, the search runs backward from the
	  // original x.
	  if(minimumDistance<minimumDistanceTest){
		  
		  test=true;
		  
		  while(test){
			  
			  valueFunc[0] = valueFunc[0] + h;
			  valueFunc[1] = ((FPoly) funcs).getYValue(valueFunc[0]);
			  minimumDistanceTest=(float) Math.sqrt((x-valueFunc[0])*(x-valueFunc[0]) + (y-valueFunc[1])*(y-valueFunc[1]));
			  if(minimumDistanceTest>minimumDistance){
				  valueFunc[0] = valueFunc[0] - h;
				  valueFunc[1] = ((FPoly) funcs).getYValue(valueFunc[0]);				  
				  valueFunc[2] = minimumDistance; // |x-x_0, y-y_0]
				  break;
			  }
			  minimumDistance=minimumDistanceTest;
		  }
		  
	  } else{
		  
		  test=true;
		  // Returns to the original x; the loop below steps back from there.
		  valueFunc[0] = valueFunc[0] - h;
		  // compare against the distance at the starting point
		  minimumDistance = minimumDistanceTest;
		  
		  while(test){
			
			  valueFunc[0] = valueFunc[0] - h;
			  valueFunc[1] = ((FPoly) funcs).getYValue(valueFunc[0]);
			  minimumDistanceTest=(float) Math.sqrt((x-valueFunc[0])*(x-valueFunc[0]) + (y-valueFunc[1])*(y-valueFunc[1]));
			  if(minimumDistanceTest>minimumDistance){
				  valueFunc[0] = valueFunc[0] + h;
				  valueFunc[1] = ((FPoly) funcs).getYValue(valueFunc[0]);				  
				  valueFunc[2] = minimumDistance;
				  break;
			  }
			  minimumDistance=minimumDistanceTest;
		  }
	  }
	  
	  return valueFunc;
  }
  
  /**
   * Returns {1 if the closest value is below 1 else 0, index of the value closest to 1}. Example:
   * {0.8, 1.3, 0.95} gives {1, 2}. diff must not be empty.
   */
  public int[] getMinimunDiff(float[] diff){
	  
	  int[] ans=new int[2];
	  
	  float min=Math.abs(diff[0]-1);
	  int item=0;
	  
	  for(int i=1;i<diff.length;i++){
		  
		  // Strict comparison keeps the earliest index on ties.
		  if(min>Math.abs(diff[i] - 1)) {
			min=Math.abs(diff[i] - 1);
			item=i;
		  }
	  }
	  if(diff[item]<1){
		  ans[0]=1;
	  }else{
		  ans[0]=0;
	  }
	  
	  ans[1]=item;
	  
	  return ans;
  }
  
  public float getERROR(){
	  return err;
  }
  
  public static float FMAX(float a, float b)
  {
	  return (float)(a < b ? b:a);
  }
  
	// Find a root of a polynomial with coefficients a[0..m] by Laguerre's
	// method, starting from x.
    public static Complex laguer(Complex[] a, int m, Complex x)
    {
         // a[0..m] are the coefficients, a[m] the leading one; the polynomial has degree m.
         final float EPS = (float)1.0e-7;
    
         Complex dx, x1, b, d, f, g, h, sq, gp, gm, g2;
         float abp, abm, err;
    
         // With MT = 10 and MAXIT = 80, (iter + 1)/MT runs 0 to 8, inside this nine-entry table.
         float frac[] = {0, (float)0.5, (float)0.25, (float)0.75, (float)0.13, (float)0.38, (float)0.62, (float)0.88, (float)1.0 };
    
         for (int iter=0;iter<MAXIT;iter++)
         {   // Loop over iterations up to allowed maximum.
                  
                  int its = iter;

                  b = a[m];
                  err = Complex.abs(b);
                  d=f=new Complex(0, 0);
                  float abx = Complex.abs(x);
                    
                  // Horner's scheme: b ends as p(x), d as p'(x), and f as half of p''(x); err
                  // bounds the rounding in p(x).
                  for (int j=(m-1);j>=0;j--)
                  {     // Effcient computation of the polynomial and its first two derivatives.
                           f = d.add(x.mul(f));
                           d = b.add(x.mul(d));
                           b = a[j].add(x.mul(b));
                           err = Complex.abs(b) + abx*err;
                  }

                  err *= EPS; //  Estimate of roundoff error in evaluation

                  if (Complex.abs(b) <= err) return x; //  We are on the root.
         
                  g = d.div(b);
                  
                  g2 = g.mul(g);

                  h = g2.sub(f.div(b).mul(2.0f));
                  
                  sq = Complex.sqrt(h.mul(m).sub(g2).mul(m-1));
                  
                  gp = g.add(sq);
                  gm = g.sub(sq);
                  
                  abp = Complex.abs(gp);
                  abm = Complex.abs(gm);
                  
                  // Uses the larger-magnitude denominator, giving the smaller step.
                  if (abp<abm)
                  {
                	  gp = gm;
                  }
                  
                  // When both denominators are zero, a step of size 1 + |x| in a direction that
                  // turns with iter is taken instead.
                  dx = FMAX(abp,abm) > 0.0f ? new Complex(m, 0.0f).div(gp) : new Complex( (float)Math.cos((float)iter), (float)Math.sin((float)iter) ).mul(1+abx);
         
                  x1 = x.sub(dx);
                  
                  if (x.re() == x1.re() && x.im() == x1.im())
                  {
                	  return x; //  Converged.
                  }

                  // A full step unless (iter + 1) % MT == 0; then a fractional step from frac,
                  // which breaks up limit cycles.
                  if (((iter + 1) % MT) != 0)
                  {
                	  x = x1;     //  Take the full step.
                  }
                  else
                  {
                	  x = x.sub(dx.mul(frac[(iter + 1)/MT]));    // Take a fractional step.
                  }

         }
         return x;
    }
}
