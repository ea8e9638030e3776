/*
 * Pairs a mutable line counter with a name. Mot pushes one per running procedure, so ligne and qui
 * give the current line and the procedure name, and toString gives "line@name", e.g. 3@carre. A
 * static stack keeps up to 100 released instances, and create reuses them after resetting both
 * fields.
 */
package com.evmerex.jLogo.Brain;

import java.util.Stack;

public class MyInteger {
  
  static final int _maxSizePool  = 100;

  static Stack _pool = new Stack();
  
  int _v;
  String _n;
  
  public static MyInteger create(String nom, int val) {
    if ( ! _pool.isEmpty() ) {
      MyInteger m = (MyInteger) _pool.pop();
      m._n = nom;
      m._v = val;
      return m;
    }
    else return new MyInteger(nom, val);
  }
  
  public void release() {
    if (_pool.size() < _maxSizePool) {
      _pool.push( this );
    }
  }
  
  public void inc() {
    _v++;
  }
  
  public int ligne() {
    return _v;
  }
  
  public String qui() {
    return _n;
  }

  public String toString() {
    return new StringBuffer().append( String.valueOf(_v) ).append('@').append(_n).toString();
  }
  
  public MyInteger(String n, int v) {
    _v = v;
    _n = n;
  }
}
