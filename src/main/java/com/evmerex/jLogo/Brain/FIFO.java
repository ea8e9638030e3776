package com.evmerex.jLogo.Brain;

import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

//-----------------------------------------------------------------------------
//------------------------------------------------class FIFO-------------------
//-----------------------------------------------------------------------------

public class FIFO extends Vector implements TableModel
{

/**
 * Listeners are told of the change once the element is added.
 */
public void addElement(Object obj) {
    super.addElement(obj);
    fireTableDataChanged();
}

/**
 * Takes the head of the queue, or returns null when it is empty. A stored null looks the same as
 * an empty queue.
 */
public Object get()
{
    if(elementCount == 0)
        return(null) ;
    Object ret = elementData[0] ;
    removeElementAt(0) ;
    fireTableDataChanged() ;
    return(ret) ;
}

/*****************
 * POUR LA TABLE *
 *****************/

/* Renvoie le nombre de ligne du tableau */
public int getRowCount()
{
    return(size()) ;
}

/* Renvoie le nombre de colone du tableau */
public int getColumnCount()
{
    return(2) ;
}

/* Renvoie le nom d'une colone du tableau */
public String getColumnName(int columnIndex)
{
    if(columnIndex == 0) return("Profondeur") ;
    return("Ordre") ;
}

/**
 * Every column holds text.
 */
public Class getColumnClass(int columnIndex)
{
    return(String.class) ;
}

/* Indique si une cellule est editable ou non */
public boolean isCellEditable(int rowIndex, int columnIndex)
{
    return(false) ;
}

/* Indique la valeur d'une cellule du tableau */
public Object getValueAt(int rowIndex, int columnIndex)
{
    // Column 0 counts down from the size. With 3 elements, row 0 shows "3" and row 2 shows "1".
    if(columnIndex == 0) return(Integer.toString(elementCount - rowIndex)) ;
    // A row out of range gives an empty string instead of an exception.
    try
    {
        return(elementAt(rowIndex));
    } catch(ArrayIndexOutOfBoundsException e) {}
    return("") ;
}

/* Modifie la valeur d'une cellule du tableau : ne fait rien */
public void setValueAt(Object aValue, int rowIndex, int columnIndex)
{
}

/* On ajoute un listener */
public void addTableModelListener(TableModelListener l)
{
    listenerList.add(TableModelListener.class, l) ;
}

/* On supprime un listener */
public void removeTableModelListener(TableModelListener l)
{
    listenerList.remove(TableModelListener.class, l) ;
}

protected EventListenerList listenerList ;

/* Notification qu'une donnee a ete changee */
public void fireTableDataChanged()
{
    TableModelEvent evt = new TableModelEvent(this) ;
    // The list holds pairs of class and listener. Walking back by 2 calls the last added listener
    // first.
    Object[] listeners = listenerList.getListenerList() ;
    if(listeners == null)
        return ;
    for(int i = listeners.length-2; i >= 0; i -= 2)
        if(listeners[i] == TableModelListener.class)
            ((TableModelListener)listeners[i+1]).tableChanged(evt) ;
}

 /***********************************
 * FIN DE LA PARTIE POUR LA TABLE  *
 ***********************************/

private final void init()
{
    // This must run before any addElement, because addElement fires events through listenerList.
    listenerList = new EventListenerList() ;
}

public FIFO()
{
    super() ;
    init() ;
}

}
