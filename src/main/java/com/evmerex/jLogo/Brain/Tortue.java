/*
 * Tortue keeps one turtle's state in screen pixels and turns each Logo command into a jPrimTortue
 * record appended to __ordresDessin. It draws nothing itself. Logo coordinates are offsets from
 * the centre (_x0,_y0) with y pointing up, while _x and _y grow to the right and downward, so
 * readers and setters convert with x0+X and y0-Y. Moves go through _nvlePos, which applies the
 * current edge mode and emits segments through _dessineTrait. Until resize or a mode method sets a
 * mode flag, _nvlePos matches no branch and the turtle does not move.
 */
package com.evmerex.jLogo.Brain;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;




public final class Tortue implements EspaceDeTravailjLogo {
    /**
     * Right and bottom bounds for the edge checks in _nvlePos; the left and top bounds are 0.
     */
    int _xMax;
    int _yMax;
 	
	/**
	 * Current font for ecris; the f* setters replace it with a new Font, and _efface restores
	 * _police0, the font made in the constructor.
	 */
	Font _police;
	
	Font _police0;
    
    /**
     * Heading in radians for the sin/cos in deplace; _capDeg holds the same angle in degrees and
     * is the negation of the Logo heading returned by cap().
     */
    double _cap;
    double _capDeg;
    /**
     * Position in screen pixels, kept as doubles so short moves keep their fractions; records
     * receive truncated ints.
     */
    double _x;
    double _y;
	    
    double _xEch;
    double _yEch;

    /**
     * Screen centre and Logo origin, half of the size given to resize.
     */
    int _x0;
    int _y0;
    int _width;
    int _height;
    /**
     * Colour index restored by _efface; _couleur is the current index and _color its Color.
     */
    int _couleur0;
    int _couleur;
    

	int _qui;
	
    Color _color;


    /**
     * True while the turtle is shown; several commands emit a record only when it is set.
     */
    boolean _tracee;
    boolean _levee;

    /**
     * Edge modes; resize, enroule, fenetre and clos each leave exactly one of these true.
     */
    boolean _enroule;
    boolean _clos;
    boolean _fenetre;
    
	public final String toString() {
		return "Tortue "+_qui+" {"+_x+';'+_y+'}';
	}
    
     
   
    /**
     * Emits a final record with the turtle hidden at its current place; the fields are left
     * unchanged.
     */
    public final void dispose() {
    	__ordresDessin.addElement(new jPrimTortue
			 (_qui,
			 	-1,
				_color,
				0,0,0,0,0,0,null,null,
				(int)_x,(int)_y,
				_cap,
				false,
				_levee));
	}
    
    /**
     * Centres the turtle and selects closed mode, e.g. 400 by 300 gives origin (200,150); heading,
     * colour and pen are kept, unlike in _efface.
     */
    public final void resize(int maxx, int maxy){
		_width = maxx;
		_height = maxy;
		_x=_x0=(maxx>>1);
		_y=_y0=(maxy>>1);
		_xMax=maxx;
		_yMax=maxy;
		_xEch=1.0;
		_yEch=1.0;
		__ordresDessin.addElement(new jPrimTortue
			 (_qui,
			 	-1,
				_color,
				0,0,0,0,0,0,null,null,
				(int)_x,(int)_y,
				_cap,
				true,
				_levee));
		_enroule = false;
		_fenetre = false;
		_clos = true;
	}
	
	public final int qui() {
		return _qui;
	}
	
    public final Dimension tailleGraph() {
		return new Dimension(_width,_height);
	}
     
    public final void ecris(String aEcrire) {
	    __ordresDessin.addElement(new jPrimTortue
			(_qui,
			 8,
			 _color,
			 0,0,
			 0,0,
			 0,0,
			 aEcrire,
			 _police,
			 (int)_x,
			 (int)_y,
			 _cap,
			 _tracee,
			 _levee));
    }
    
    /**
     * Font is immutable, so a new one is built that keeps style and size; fTaille and fStyle do
     * the same for the other properties.
     */
    public final void fPolice(String police) {
	    int style = _police.getStyle();
	    int taille = _police.getSize();
	    _police = new Font(police,style,taille);
	}

    public final String police() {
	      return _police.getName();
	}
	
    public final void fTaille(int taille) {
	    int style = _police.getStyle();
	    String nomPolice = _police.getName();
	    _police = new Font(nomPolice,style,taille);
	}

    
    public final int taille() {
	      return _police.getSize();
	}
	
    public final void fStyle(int style) {
	    int taille = _police.getSize();
	    String nomPolice = _police.getName();
	    _police = new Font(nomPolice,style,taille);
	}

    public final boolean isBold() {
	      return _police.isBold();
	}

    public final boolean isItalic() {
	      return _police.isItalic();
	}
	
    /**
     * Converts radii around the turtle into a bounding box: at (200,150) with radii 30 and 20 the
     * box starts at (170,130) and is 60 by 40. fEllipse builds the same box.
     */
    public final void ellipse(double rayx, double rayy) {
    	int x = (int)(_x - rayx);
    	int y = (int)(_y - rayy);
	    __ordresDessin.addElement(new jPrimTortue
			(_qui,
			 4,
			 _color,
			 x,y,
			 (int)(rayx+rayx),
			 (int)(rayy+rayy),
			 0,0,
			 null,null,
			 (int)_x,
			 (int)_y,
			 _cap,
			 _tracee,
			 _levee));
    }
    
    public final void fEllipse(double rayx, double rayy) {
    	int x = (int)(_x - rayx);
    	int y = (int)(_y- rayy);
	    __ordresDessin.addElement(new jPrimTortue
			(_qui,
			 5,
			 _color,
			 x,y,
			 (int)(rayx+rayx),
			 (int)(rayy+rayy),
			 0,0,
			 null,null,
			 (int)_x,
			 (int)_y,
			 _cap,
			 _tracee,
			 _levee));
    }
	
    /**
     * Records 90-debut as the start and -etendue as the extent, so debut 0 with etendue 90 becomes
     * start 90 and extent -90; fEarc does the same.
     */
    public final void earc(double rayx, double rayy, double debut, double etendue) {
    	int x = (int)(_x - rayx);
    	int y = (int)(_y - rayy);
    	debut = 90 - debut;
    	etendue = -etendue;
	    __ordresDessin.addElement(new jPrimTortue
			(_qui,
			 6,
			 _color,
			 x,y,
			 (int)(rayx+rayx),
			 (int)(rayy+rayy),
			 (int)debut,(int)etendue,
			 null,null,
			 (int)_x,
			 (int)_y,
			 _cap,
			 _tracee,
			 _levee));
    }

    public final void fEarc(double rayx, double rayy, double debut, double etendue) {
    	int x = (int)(_x - rayx);
    	int y = (int)(_y - rayy);
    	debut = 90 - debut;
    	etendue = -etendue;
	    __ordresDessin.addElement(new jPrimTortue
			(_qui,
			 7,
			 _color,
			 x,y,
			 (int)(rayx+rayx),
			 (int)(rayy+rayy),
			 (int)debut,(int)etendue,
			 null,null,
			 (int)_x,
			 (int)_y,
			 _cap,
			 _tracee,
			 _levee));
	}
 
    /**
     * Converts the Logo points to screen coordinates in place, so the caller's arrays change:
     * (10,20) becomes (x0+10, y0-20), and passing the same arrays again shifts them again.
     */
    public final void fillPoly(int[] X, int [] Y,int nbPoints) {
		for(int i=nbPoints-1;i>=0;i--){
			X[i] += _x0;
			Y[i] = _y0 - Y[i];
		}
		
		__ordresDessin.addElement(new jPrimTortue
			(_qui,
			 9,
			 _color,
			 nbPoints,
			 X,
			 Y,
			 (int)_x,
			 (int)_y,
			 _cap,
			 true,
			 _levee));
    }
   
    
	/**
	 * With heading 0, distance 10 from (200,150) targets (200,140), 10 up in Logo terms. _nvlePos
	 * then handles the edges and may throw.
	 */
	public final void deplace(double distance) throws jLogoException {
		_nvlePos(_x-distance*Math.sin(_cap),_y-distance*Math.cos(_cap));
	}
	
	/**
	 * Raising _capDeg lowers the Logo heading from cap(). Java's % keeps the sign: 350+20 gives
	 * 10, and -10-355 gives -5.
	 */
	public final void tourne(double angle) {
		_capDeg += angle;
		_capDeg = _capDeg % 360;
		_cap = Math.PI*_capDeg/180.0;
		if (_tracee == true) {
			__ordresDessin.addElement(new jPrimTortue
			 (_qui,
			 	-1,
				_color,
				0,0,
				0,0,
				0,0,
				null,null,
				(int)_x,
				(int)_y,
				_cap,
				true,
				_levee));
		}
	}
	 
	
    /**
     * Goes through clos, so erasing also restores closed mode.
     */
    public final void efface(){
		clos();
	}
	
	/**
	 * Resets heading, position, colour, font and scale, shows the turtle with the pen down and
	 * records this at the origin. The mode flags are set by the callers before they call it.
	 */
	public final void _efface() {
		_capDeg = 0.0;			
		_cap = 0.0;			
		_tracee = true;
		_levee = false;

		_x = _x0;
		_y = _y0;
		_couleur = _couleur0;
		_color = jCouleurs.getCouleur(_couleur0);
	  	_police = _police0;
		
	    _xEch = 1.0;
		_yEch = 1.0;
		__ordresDessin.addElement(new jPrimTortue
		 (_qui,2,_color,
		  0,0,0,0,0,0,null,null,
		  _x0,_y0,
		  0,
		  true,false));
	}

	/**
	 * Uses the same record code as _efface but keeps position, heading and pen.
	 */
	public final void nettoie(){
		__ordresDessin.addElement(new jPrimTortue
		 (_qui,
		 2,
		  _color,
		  0,0,0,0,0,0,null,null,
		  (int)_x,(int)_y,
		  _cap,
		  _tracee,
		  _levee));
	}
	
	/**
	 * Goes home through _nvlePos, so a segment is recorded and the edge mode still applies.
	 */
	public final void origine() throws jLogoException {
		_capDeg = 0.0;			
		_cap = 0.0;			
		_nvlePos(_x0,_y0);
	}

	/**
	 * Always emits a record, as montre does, while leve and baisse emit one only while the turtle
	 * is shown.
	 */
	public final void cache(){
		_tracee = false;
		__ordresDessin.addElement(new jPrimTortue
			(_qui,-1,_color,
			 0,0,0,0,0,0,null,null,
			 (int)_x,(int)_y,
			 _cap,
			 false,
			 _levee));
		}

	public final void montre(){
		_tracee = true;
		__ordresDessin.addElement(new jPrimTortue
			(_qui,-1,_color,
			 0,0,0,0,0,0,null,null,
			 (int)_x,(int)_y,
			 _cap,
			 true,
			 _levee));
		}

	public final boolean estMontree() {
		return _tracee;
	}

	public final void leve(){
		_levee = true;
		if (_tracee) {
			__ordresDessin.addElement(new jPrimTortue
				(_qui,-1,_color,
				 0,0,0,0,0,0,null,null,
				 (int)_x,(int)_y,
				 _cap,
				 true,
				 _levee));
		}
	}
  
	public final void baisse(){
		_levee = false;
		if (_tracee) {
			__ordresDessin.addElement(new jPrimTortue
				(_qui,-1,_color,
				 0,0,0,0,0,0,null,null,
				 (int)_x,(int)_y,
				 _cap,
				 true,
				 _levee));
		}
	}

	  public final boolean estLevee() {
	      return _levee;
	  }
	  
	
	public final int couleur(){ return _couleur;}
	
	
	/**
	 * Normalises the proposed number through jCouleurs.getNCouleur before looking up the Color.
	 */
	public final void fCouleur(int proposee) {
		_couleur = jCouleurs.getNCouleur(proposee);
		_color = jCouleurs.getCouleur(_couleur);
		
		if (_tracee == true) {
			__ordresDessin.addElement(new jPrimTortue
			 (_qui,
			 	-1,
				_color,
				0,0,0,0,0,0,null,null,
				(int)_x,(int)_y,
				_cap,
				true,
				_levee));
		}
	}
	
			
	/**
	 * At screen (210,140) with origin (200,150), xCor gives 10 and yCor gives 10.
	 */
	public final double xCor() {
		return _x - _x0;
	}

	public final double yCor() {
		return _y0 - _y;
	}

	/**
	 * Takes a Logo point; the differences are in screen axes, which leaves the length unchanged,
	 * so from the origin to (3,4) it gives 5.
	 */
	public final double distance(double destX, double destY) {
		destX = _x0 + destX - _x;
		destY = _y0 - destY - _y;
		return Math.sqrt(destX*destX+destY*destY);
	}
	
	/**
	 * Gives the Logo heading toward a point, with 0 up and 90 right: from the origin, (10,0) gives
	 * 90. Toward (10,10), destX is 10 and destY is -10, atan gives 45, and the result is -(270+45)
	 * = -315, which equals 45 modulo 360.
	 */
	public final double vers(double destX, double destY) {
		destX = _x0 + destX - _x;
		destY = _y0 - destY - _y;
		double cap;
		if (Nombre.isZero(destY)) {
			if (destX>=0.0){
				cap = 90;
			} else {
				cap = 270;
			}
		} else if (Nombre.isZero(destX)) {
			if (destY>=0.0) {
				cap = 180;
			} else {
				cap = 0;
			}
		} else {
			cap = Math.atan(Math.abs(destY/destX))*180.0/Math.PI;
			if (destX>0.0){
				if (destY<0.0) {
					cap = -(270 + cap);
				} else {
					cap = -(270 - cap);
				}
			}else if (destY>0.0) {
				cap = -(90 + cap);
			} else {
				cap = -(90 - cap);
			}
		}
			
		return cap;
		
	}

	/**
	 * Converts to screen coordinates and moves like deplace; fx and fy change one axis only.
	 */
	public final void fPosition(double destX, double destY) throws jLogoException {
		destX += _x0;
		destY = _y0 - destY;
		_nvlePos(destX,destY);
	}
	
	public final void fx(double destX) throws jLogoException {
		destX += _x0;
		_nvlePos(destX,_y);
	}
	
	public final void fy(double destY) throws jLogoException {
		destY = _y0 - destY;
		_nvlePos(_x,destY);
	}
	
    public final double cap(){
		return -_capDeg;
	}
	
	/**
	 * Stores the negated heading, reduced with % as in tourne.
	 */
	public final void fCap(double cap){
		_capDeg = -cap;
		_capDeg = _capDeg % 360;
		_cap = Math.PI*_capDeg/180.0;
		if (_tracee == true) {
			__ordresDessin.addElement(new jPrimTortue
			 (_qui,
			 	-1,
				_color,
				0,0,0,0,0,0,null,null,
				(int)_x,(int)_y,
				_cap,
				true,
				_levee));
		}
	}
	
	public final double xEchelle() {
		return _xEch;
		}
		
	public final double yEchelle() {
		return _yEch;
		}		
	public final void echelle(double x, double y) {
		_yEch = y;
		_xEch = x;
	}
	

	/**
	 * A mode switch also runs _efface, so the turtle returns to the origin; fenetre and clos do
	 * the same.
	 */
	public final void enroule() {
		_clos    =   false;
		_fenetre = 	false;
		_enroule =	true;
		_efface();
	}
	
	public final void fenetre() {
		_clos    =   false;
		_enroule =	false;
		_fenetre = 	true;
		_efface();
	}
	
	public final void clos() {
		_enroule =	false;
		_fenetre = 	false;
		_clos    =   true;
		_efface();
	}

		
	/**
	 * Takes a screen target. Closed mode draws to the border and throws when the target lies
	 * outside 0.._xMax by 0.._yMax. Wrap mode cuts the move at the border and continues from the
	 * opposite side. Window mode draws anywhere.
	 */
	private final void _nvlePos(double xNouveau, double yNouveau) throws jLogoException {
		if (_clos){
			// hors de l'écran : on trace jusqu'au bord le plus proche puis on signale l'erreur
			if (xNouveau > _xMax || xNouveau < 0 || yNouveau > _yMax || yNouveau < 0){
				// A vertical move can leave only through y 0 or y _yMax.
				if (Nombre.isZero(xNouveau-_x)) {
					double y;
					if (yNouveau > _y) {
						y = _yMax;
					} else {
						y = 0;
					}
					_dessineTrait(_x,y,false);
				} else {
					// The line through the turtle and the target, y = pente*x + ordonneeOrigine,
					// is intersected with all four borders.
					double pente = (yNouveau - _y)/(xNouveau-_x);
					double ordonneeOrigine = _y - _x * pente;
					double ordSurLigneGauche = ordonneeOrigine;
					double ordSurLigneDroite = ordonneeOrigine + _xMax * pente;
					// A zero pente crosses neither the bottom nor the top line, even from a turtle
					// lying on one: both abscissas are then infinite.
					double absSurLigneBas = (pente == 0) ? Double.POSITIVE_INFINITY : (0 - ordonneeOrigine)/pente;
					double absSurLigneHaut = (pente == 0) ? Double.POSITIVE_INFINITY : (_yMax - ordonneeOrigine)/pente;
					double xEnPlus;
					// The measuring point is nudged toward the target: a step of 9 gives 0.9,
					// while a step of 0.5 or any negative step is halved, so -9 gives -4.5.
					if (xNouveau-_x > 1) {
						xEnPlus = (xNouveau-_x)/(xNouveau-_x+1);
					} else {
						xEnPlus = (xNouveau-_x)/2;
					}
					double yEnPlus;
					if (yNouveau-_y > 1) {
						yEnPlus = (yNouveau-_y)/(yNouveau-_y+1);
					} else {
						yEnPlus = (yNouveau-_y)/2;
					}
					// Squared distances are taken from the nudged point, and the position is
					// restored straight after.
					_x = _x + xEnPlus;
					_y = _y + yEnPlus;

					double distGauche = _x*_x +(_y-ordSurLigneGauche)*(_y-ordSurLigneGauche);
					double distDroite = 
							(_x-_xMax)*(_x-_xMax) +(_y-ordSurLigneDroite)*(_y-ordSurLigneDroite);
					double distBas = (_x-absSurLigneBas)*(_x-absSurLigneBas) +_y*_y;
					double distHaut = 
							(_x-absSurLigneHaut)*(_x-absSurLigneHaut) +(_y-_yMax)*(_y-_yMax);
					_x -= xEnPlus;
					_y -= yEnPlus;
					
					// A crossing at zero distance from the measuring point is excluded by making
					// it infinite.
					if (Nombre.isZero(distGauche)) distGauche = Double.POSITIVE_INFINITY;
					if (Nombre.isZero(distDroite)) distDroite = Double.POSITIVE_INFINITY;
					if (Nombre.isZero(distBas)) distBas = Double.POSITIVE_INFINITY;
					if (Nombre.isZero(distHaut)) distHaut = Double.POSITIVE_INFINITY;
					double minimum = Math.min(Math.min(Math.min(distGauche,distDroite),distBas),distHaut);
				
					// The nearest crossing wins, and ties are resolved left, right, bottom, then
					// top.
					if (minimum == distGauche) {
						_dessineTrait(0,ordSurLigneGauche,false);
					} else if (minimum == distDroite) {
						_dessineTrait(_xMax,ordSurLigneDroite,false);
					} else if (minimum == distBas) {
						_dessineTrait(absSurLigneBas,0,false);
					} else {
						_dessineTrait(absSurLigneHaut,_yMax,false);
					}				
				}
				// The partial segment is already recorded, so _x and _y lie on the border when
				// this is thrown.
				throw new jLogoException(5);
			} else {
				_dessineTrait(xNouveau,yNouveau,false);
			}	
		} else if (_enroule) {
			// hors de l'écran : on trace jusqu'au bord puis on repart du bord opposé
			if (xNouveau > _xMax || xNouveau < 0 || yNouveau > _yMax || yNouveau < 0){

				double pente;
				double ordSurLigne;
				// A vertical move has no slope, so it goes straight to the top or bottom edge and
				// on from the opposite one.
				if (Nombre.isZero(xNouveau-_x)) {
					// Vertical wrap: going from y 290 to 320 with _yMax 300 draws to 300, restarts
					// at 0 and recurses toward 20.
					if (yNouveau > _y) {
						// absolu is true, so these border records mark the turtle hidden.
						_dessineTrait(_x,_yMax,true);
						_y = 0;
						_nvlePos(xNouveau,yNouveau-_yMax);
					} else {
						_dessineTrait(_x,0,true);
						_y = _yMax;
						_nvlePos(xNouveau,yNouveau+_yMax);
					}
					return;
				}
				pente = (yNouveau-_y)/(xNouveau-_x);
				ordSurLigne = yNouveau-pente*xNouveau;
				// Moving right, the right border is tried first: with _xMax 400, going from
				// (390,y) to (420,y) draws to (400,y), restarts at x 0 and recurses toward (20,y).
				if (xNouveau > _x) {
					double ordonnee = pente * _xMax + ordSurLigne;
					if (ordonnee >= 0 && ordonnee <= _yMax) {
						_dessineTrait(_xMax,ordonnee,true);
						_x = 0;
						_nvlePos(xNouveau-_xMax , yNouveau );
						return;
					}
					// Crossing y 0 restarts at _yMax with the target moved down by _yMax, and the
					// y _yMax case mirrors it. If no crossing is in range, nothing is recorded.
					double absisseEnBas = (0- ordSurLigne)/pente;
					if (absisseEnBas >= _x && absisseEnBas <= _xMax) {
						_dessineTrait(absisseEnBas,0,true);
						_y= _yMax;
						_nvlePos(xNouveau,yNouveau+_yMax);
						return;
					}
					double absisseEnHaut = (_yMax- ordSurLigne)/pente;
					if (absisseEnHaut >= _x && absisseEnHaut <= _xMax) {
						_dessineTrait(absisseEnHaut,_yMax,true);
						_y= 0;
						_nvlePos(xNouveau , yNouveau - _yMax);
						return;
					}
				} else {
					// Moving left, the crossing at x 0 has the intercept as its ordinate.
					double ordonnee = ordSurLigne;
					if (ordonnee >= 0 && ordonnee <= _yMax) {
						_dessineTrait(0,ordonnee,true);
						_x = _xMax;
						_nvlePos(xNouveau+_xMax,yNouveau);
						return;
					}

					double absisseEnBas = (0- ordSurLigne)/pente;
					if (absisseEnBas <= _x && absisseEnBas >= 0) {
						_dessineTrait(absisseEnBas,0,true);
						_y= _yMax;
						_nvlePos(xNouveau,yNouveau+_yMax);
						return;
					}
					double absisseEnHaut = (_yMax- ordSurLigne)/pente;
					if (absisseEnHaut <= _x && absisseEnHaut >= 0) {
						_dessineTrait(absisseEnHaut,_yMax,true);
						_y= 0;
						_nvlePos(xNouveau , yNouveau - _yMax);
						return;
					}
				}
			} else {
				_dessineTrait(xNouveau,yNouveau,false);
			}	
		} else if (_fenetre) {
			// No bounds check is made, so the turtle may leave the area.
			_dessineTrait(xNouveau,yNouveau,false);
		}
	}
	
	
	/**
	 * Records a segment from the truncated current point and then moves there; the record marks
	 * the turtle shown only if it is shown and absolu is false.
	 */
	private final void _dessineTrait(double xNouveau, double yNouveau, boolean absolu) {
			__ordresDessin.addElement(new jPrimTortue
			 (_qui,
			 	1,
				_color,
				(int)_x,(int)_y,(int)xNouveau,(int)yNouveau,
				0,0,
				null,null,
				(int)xNouveau,(int)yNouveau,
				_cap,
				_tracee&(!absolu),
				_levee));
		_x = xNouveau;
		_y = yNouveau;
	
	}

    /**
     * Starts with colour index 5 and a 14-point plain Helvetica font, kept in _police0 for resets;
     * resize sets the position and the mode.
     */
    public Tortue(int qui){
		_qui = qui;
		_capDeg = 0.0;
		_cap = 0.0;
		_couleur0 = 5;
		_couleur = 5;
		_color = jCouleurs.getCouleur(_couleur0);
		_police0 = new Font("Helvetica",Font.PLAIN,14);
		_police = _police0;
		_tracee = true;
		_levee = false;
	}

}
