package com.evmerex.jLogo.Brain;

/**
  // La liste de proprietes est séquentielle :
  // une propriété redéfinie garde sa position dans la liste
  */

public final class Proprietes 
{
    String[] _props;
    jObjet[] _valeurs;

    // Indice de la derniere propriete, -1 si la liste est vide
    int _indexDernier;

    private final synchronized void _ajoute(String propriete,jObjet valeur)
    {
        // The arrays grow when the next index would reach capacity. With 20 slots full (_indexDernier
        // 19), they become 23 long.
        if((_indexDernier+1)>=_props.length)
            // augmenter la liste
            setArraysToSize((_indexDernier+4));

        _indexDernier+=1;
        _props[ _indexDernier ]=propriete;
        _valeurs[_indexDernier]=valeur;
    }

    private final synchronized int _indexDe(String propriete)
    {
        // This is a linear, case-sensitive search that covers only the used slots, up to
        // _indexDernier.
        for(int c=0; c<= _indexDernier; c+=1)
            if(propriete.equals(_props[c]))
                return c;

        return -1;
    }

    public final synchronized void dprop(String propriete,
                                            jObjet valeur)
    {
        int position=_indexDe(propriete);

        // A new name is appended after the last property.
        if(position==-1)
            _ajoute(propriete,valeur);
        else
            // L'enregistrer sans toucher la priorité
            _valeurs[position]=valeur;
    }

    public final synchronized jObjet rprop(String propriete)
    {
        int position=_indexDe(propriete);
        if(position==-1)
            {
                // The result is null for an unknown name, and also for a name stored with a null
                // value.
                return null;
            } else 
                return _valeurs[position];
    }

    public final String toString()
    {
        final int max=_indexDernier;
        String plist="";

        // This builds one "DPROP name value" line per property, in insertion order. An empty list
        // gives "", and a null value prints "null".
        for(int i=0; i<=max; i++)
            plist+="DPROP ".concat(_props[i]).concat(" ").concat(String.valueOf(_valeurs[i])).concat("\n");

        
        // On retire le dernier \n

        return plist.substring(0,( (plist.length()!=0)? plist.length()-1
                                   : 0));
    }

    private final void setArraysToSize(int nouvelleTaille)
    {
        // Sizes that would drop stored properties are refused. Both arrays always get the same
        // length.
        if(nouvelleTaille<_indexDernier+1) 
            throw new IllegalArgumentException("Perte de proprietes");

        {
            String[] aux=_props;
            _props=new String[nouvelleTaille];
            System.arraycopy(aux,0,
                             _props,0,
                             _indexDernier+1);
        }

        {
            jObjet[] aux=_valeurs;
            _valeurs=new jObjet[_props.length];

            System.arraycopy(aux,0,
                             _valeurs,0,
                             _indexDernier+1);
        }
    }

    public final synchronized void minimize()
    {
        // Capacity shrinks to exactly the number of properties, so the next addition grows the
        // arrays again.
        if(_indexDernier+1<_props.length)
            this.setArraysToSize(_indexDernier+1);
    }

    Proprietes(String nom,jObjet valeur)
    {
        this();
        _ajoute(nom,valeur);
        System.out.println(this);
    }

    Proprietes(){
        super();
        int valeursInitiales=20;
        _props= new String[valeursInitiales];

        _valeurs=new jObjet[valeursInitiales];
        _indexDernier=-1;
    }
}
