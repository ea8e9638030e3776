/*
 * Represents a named jLogo built-in whose numeric ID, looked up by name in the shared primitive
 * table at construction, selects how it runs. evalue routes the call by the hundreds of the ID to
 * a family handler on jLogoBrain. Some handlers are static and others run on the jLogoBrain that
 * owns the current thread. The arithmetic family, 700 to 799, is handled here by
 * executeArithmetique, which reads operands through jLogoBrain's argument helpers, computes with
 * java.lang.Math and wraps the result in a new Nombre.
 */
package com.evmerex.jLogo.Brain;

import java.util.Vector;

public class Primitive
    extends Mot
{

    public int type()
    { return jObjet.Primitive;}

    /** Retourne le nombre d'arguments nécessaires à cette primitive
     */
    protected int _donneNumArgs()
    {
        // Looked up by the primitive's name on each call rather than stored.
        return EspaceDeTravailjLogo.__lesPrimitives.numArgs(_mot);
    }

    /* Identifiant de la primitive, -1 si inconnue */
    private int _ID;

    /**
     * IDs from 0 up count as known; -1 marks a name absent from the table.
     */
    public boolean estUnePrimitive()
    { return (_ID>=0);}

    /**
     * Exécute la primitive selon la tranche de son identifiant
     */

    public jObjet evalue()
        throws jLogoException
    {
        // The current thread must be a jLogoBrain, or the cast throws ClassCastException before
        // any dispatch. Handlers called on me run on that interpreter instance, and the others are
        // static.
        jLogoBrain me=(jLogoBrain)Thread.currentThread();

        // An ID of -1, an unknown name, also falls into this first range and goes to the turtle
        // handler.
        if(_ID<100)
            {
                return me.executeTortue(this);
            } else {

                if(_ID < 200)
                    {
                        return jLogoBrain.executeMotsListes(this);
                    } else {
                        if(_ID < 300)
                            {
                                return jLogoBrain.executeVariables(this);
                            } else {
                                if(_ID < 400)
                                    {
                                        return jLogoBrain.executeProprietes(this);
                                    } else {
                                        if(_ID < 500)
                                            {
                                                return me.executeControleExec(this);
                                            } else {
                                                if(_ID < 600)
                                                    {
                                                        return me.executeEspace(this);
                                                    } else {
                                                        if(_ID < 700)
                                                            {
                                                                return jLogoBrain.executePredicat(this,_ID);
                                                            } else {
                                                                if(_ID < 800)
                                                                    {
                                                                        return executeArithmetique(this);
                                                                    } else {
                                                                        if(_ID < 900)
                                                                            {
                                                                                return jLogoBrain.executeIO(this);
                                                                            } else {
                                                                                if(_ID < 1000)
                                                                                    {
                                                                                        return jLogoBrain.executeEditeur(this);
                                                                                    } else {
                                                                                        if(_ID < 1100)
                                                                                            {
                                                                                                return jLogoBrain.executeSouris(this);
                                                                                            } else {
                                                                                                if(_ID < 1200)
                                                                                                    { 
                                                                                                        return me.executeTemps(this);
                                                                                                    } else {
                                                                                                        // ID 1200 alone yields null, and every ID above it
                                                                                                        // goes to the music handler.
                                                                                                        if(_ID == 1200)
                                                                                                            { 
                                                                                                                return null;
                                                                                                            } else {
                                                                                                                return jLogoBrain.executeMusique(this);
                                                                                                            }
                                                                                                    }
                                                                                            }
                                                                                    }
                                                                            }
                                                                    }
                                                            }
                                                    }
                                            }
                                    }
                            }
                    }
            }
    }

    
    public static jObjet executeArithmetique(Primitive prim) 
        throws jLogoException
    {
        String nom=       prim.sonNom();
        // The raw argument vector is used only by HASARD. The other cases fetch operands by
        // position through _donneNthArgDouble.
        Vector v=         prim.donneArguments();

        switch(prim.ID())
            {
            case 700:
                //  ADDITION
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    final double b=jLogoBrain._donneNthArgDouble(prim,1);
                    return new Nombre(a+b);
                }
    
            case 701:
                //  SOUSTRACTION
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    final double b=jLogoBrain._donneNthArgDouble(prim,1);
                    return new Nombre(a-b);
                }

            case 702:
                //  DIVISION 
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    final double b=jLogoBrain._donneNthArgDouble(prim,1);
                    // Only an exact zero is refused here, unlike Nombre.div, so dividing by 1e-8
                    // succeeds.
                    if(b==0) throw new jLogoException(14);
                    return new Nombre(a/b);
                }

            case 703:
                //  MULTIPLICATION
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    final double b=jLogoBrain._donneNthArgDouble(prim,1);
                    return new Nombre(a*b);
                }

            case 704:
                //  OPPOSE 
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    return new Nombre(-a);
                }

            case 705:
                //  QUOTIENT
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    final double b=jLogoBrain._donneNthArgDouble(prim,1);
                    if(b==0) throw new jLogoException(14);
                    // This uses floor, not truncation: -7 divided by 2 gives floor(-3.5) = -4.
                    return new Nombre((long)Math.floor(a/b));
                }
            case 706:
                //  RESTE
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    final double b=jLogoBrain._donneNthArgDouble(prim,1);
                    if(b==0) throw new jLogoException(14);
                    // The remainder takes the divisor's sign: for -7 and 2 it is -7 - 2*(-4) = 1.
                    // The cast drops any fraction, so 7.5 and 2 give 1.5, cut to 1.
                    return new Nombre((long)(a - b * Math.floor(a / b)));
                }
            case 707:
                //  VALEUR ABSOLUE
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    return new Nombre(Math.abs(a));
                }
            case 708:
                //  TRONQUE
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    // Math.floor rounds down, so -2.5 gives -3 rather than -2.
                    return new Nombre((long)Math.floor(a));
                }
            case 709:
                //  ARRONDI
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    // Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2. Its long
                    // result goes to the long constructor.
                    return new Nombre(Math.round(a));
                }
    
            case 710:
                //  RACINE CARREE
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    // A negative operand raises error 6 with the primitive name and the operand's
                    // jLogo text, such as -4.
                    if(a<0) throw 
                                new jLogoException(6,
                                                   nom,
                                                   new Nombre(a).sonNom());
                    return new Nombre(Math.sqrt(a));
                }

            case 711:
                //  EXP
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    return new Nombre(Math.exp(a));
                }
            case 712:
                //  LOGN
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    // There is no domain check: 0 gives negative infinity, shown as infini, and a
                    // negative operand gives NaN.
                    return new Nombre(Math.log(a));
                }

            case 713:
                //  PUISSANCE
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    final double b=jLogoBrain._donneNthArgDouble(prim,1);
                    return new Nombre(Math.pow(a,b));
                }
    
            case 714:
                //  HASARD
                {
                    // The bound is read from the raw first argument as an int, and errors are
                    // reported under the primitive name.
                    final int a=jLogoBrain._donneUnInt
                        ((jObjet)v.elementAt(0),nom);
                    if(a<0) throw new jLogoException(6,
                                                     nom,
                                                     String.valueOf(a));
                    // The result lies from 0 to a-1: with a = 6, random values in [0,6) truncate
                    // to 0 through 5, and a = 0 always yields 0.
                    return new Nombre((int)(Math.random()*a));
                }


            case 715:
                //  SIN
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    // Angles are in degrees: 90 becomes pi/2 radians, giving 1.
                    return new Nombre( Math.sin((a*Math.PI)/180));
                }
            case 716:
                //  COS
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    return new Nombre( Math.cos((a*Math.PI)/180));
                }

            case 717:
                //  TAN
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    // The tangent of 90 degrees gives a very large finite number, not infinity,
                    // because pi/2 is not exact in a double.
                    return new Nombre( Math.tan((a*Math.PI)/180));
                }

            case 718:
                //  ASIN
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    // The inverse functions return degrees. An operand outside -1 to 1 gives NaN.
                    return new Nombre( (Math.asin(a)*180)/Math.PI);
                }
            case 719:
                //  ACOS
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    return new Nombre( (Math.acos(a)*180)/Math.PI);
                }

            case 720:
                //  ATAN
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    return new Nombre( (Math.atan(a)*180)/Math.PI);
                }

            case 721:
                //  RADTODEG
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    return new Nombre( (a*180)/Math.PI);
                }

            case 722:
                //  DEGTORAD
                {
                    final double a=jLogoBrain._donneNthArgDouble(prim,0);
                    return new Nombre( (a*Math.PI)/180);
                }

            default:
                // Any ID without a case here, such as 723 to 799, is handed to
                // jLogoBrain.oupsPrimitive.
                return jLogoBrain.oupsPrimitive(prim);
            }
    }


    public String toString()
    { 
        // Debug form: *prim* and the name, followed by the arguments between *args> and < when
        // _argsContenu is set.
        return "*prim*"+_mot+
            ((_argsContenu==null)?"":("*args>"+_argsContenu.toString()+'<'));}

    public int ID(){ return _ID;}

    public Object clone()
    {
        synchronized(this){
            // Locks the original while the inherited clone runs, then sets the ID on the copy
            // directly, so the table lookup is not repeated.
            Primitive _clone=(Primitive)super.clone();

            _clone._ID=_ID;
            return _clone;
        }
    }

    private final void init()
    {
        _ID=-1;
    }

    public Primitive(String nom)
    { 
        // The -1 from init is replaced straight away by the table lookup on the name that super
        // has set.
        super(nom); //_mot=nom est fait
        init();
        _ID=EspaceDeTravailjLogo.__lesPrimitives.ID(_mot); 
    }
}
