/*
 * Holds one call's static part, its current and target objects and its arguments. e runs the
 * runner set by a(runner) on that runner's own state, or returns null when none was set. The
 * nested static-part class pairs an id and a name with a signature and a location, and renders
 * itself as name(signature text).
 */
package org.aspectj.a.b;

import org.aspectj.lang.a_2;

class c implements org.aspectj.lang.b {
   a_2.a d;
   Object a;
   Object b;
   Object[] c;
   public c(a_2.a staticPart, Object thisObject, Object target, Object[] args) {
      this.d = staticPart;
      this.a = thisObject;
      this.b = target;
      this.c = args;
   }

   public Object a() {
      return a;
   }

   public Object b() {
      return b;
   }

   // Returns a copy so callers cannot change the stored arguments
   public Object[] c() {
      // A null argument array is replaced once by an empty one, so later calls copy zero elements.
      if(c == null) {
         c = new Object[0];
      }

      Object[] source = c;
      Object[] ret = new Object[source.length];
      System.arraycopy(source, 0, ret, 0, source.length);
      return ret;
   }

   public org.aspectj.lang.c d() {
      // Delegates to the static part, so every c built from one static part reports the same
      // signature.
      return d.a();
   }

   public final String toString() {
      return d.toString();
   }

   public void a(org.aspectj.a.a.a runner) {
      e = runner;
   }

   public Object e() throws Throwable {
      return e == null?null:e.run(e.getState());
   }

   private org.aspectj.a.a.a e;
   static class a implements a_2.a {
      private int d;
      String a;
      org.aspectj.lang.c b;
      org.aspectj.lang.a.d c;
      public String b() {
         return a;
      }

      public org.aspectj.lang.c a() {
         return b;
      }

      public a(int id, String name, org.aspectj.lang.c signature, org.aspectj.lang.a.d location) {
         this.a = name;
         this.b = signature;
         this.c = location;
         this.d = id;
      }

      String a(h convert) {
         // Casts the signature to f, so signatures given to this class must extend f.
         return (new StringBuffer()).append(convert.a(b())).append("(").append(((f)a()).b(convert)).append(")").toString();
      }

      /**
       * Uses the h.k conversion; c's toString delegates here.
       */
      public final String toString() {
         return a(h.k);
      }
   }
}
