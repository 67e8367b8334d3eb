/*
 * Base for signatures decoded lazily from one '-'-separated string. Each getter returns its field
 * if set; otherwise it parses the matching part: part 0 as a hex number, part 1 as text, part 2 as
 * a class name resolved through b. The subclass computes the text form for each conversion. That
 * text is cached in a soft-referenced three-slot array, unless creating a cache once failed; after
 * that, every instance computes it each time.
 */
package org.aspectj.a.b;

import java.lang.ref.SoftReference;
import java.util.StringTokenizer;

abstract class f implements org.aspectj.lang.c {
   private String b_3;
   ClassLoader j;
   String f;
   String g;
   Class h_2;
   int e;
   a i;
   private static boolean a = true;
   static String[] k = new String[0];
   static Class[] l = new Class[0];
   protected abstract String a(h convert);

   f(int index, String text, Class type) {
      // An index of -1 leaves e() to parse part 0 on first use.
      this.e = -1;
      this.j = null;
      this.e = index;
      this.f = text;
      this.h_2 = type;
   }

   // Uses the soft-reference cache while it can be created; otherwise builds the text each time
   String b(h convert) {
      String result = null;
      if(a) {
         if(i != null) {
            // convert.i picks the slot and must be 0, 1 or 2, the cache array's size.
            result = i.a(convert.i);
         } else {
            try {
               // A fresh cache holds nothing yet, so this call computes the text below.
               i = new b();
            } catch (Throwable ex) {
               a = false;
            }
         }
      }

      if(result == null) {
         result = a(convert);
      }

      if(a) {
         // Stores even when the value came from the cache; if the soft reference was cleared, a
         // new array is made.
         i.a(convert.i, result);
      }

      return result;
   }

   public final String toString() {
      return b(h.k);
   }

   public int e() {
      if(e == -1) {
         e = b(0);
      }

      return e;
   }

   public String f() {
      if(f == null) {
         f = a(1);
      }

      return f;
   }

   public Class g() {
      if(h_2 == null) {
         h_2 = c(2);
      }

      return h_2;
   }

   public String h() {
      if(g == null) {
         g = g().getName();
      }

      return g;
   }

   private ClassLoader a() {
      if(j == null) {
         j = this.getClass().getClassLoader();
      }

      return j;
   }

   // Returns the n-th '-'-separated part of the encoded string
   String a(int n) {
      // For "1-foo-int", n 0 gives "1", n 1 gives "foo" and n 2 gives "int".
      int end = b_3.indexOf('-');
      int start = 0;

      while(n-- > 0) {
         start = end + 1;
         end = b_3.indexOf('-', start);
      }

      int stop;
      // The last part has no trailing '-', so it runs to the end of the string.
      if(end == -1) {
         stop = b_3.length();
      } else {
         stop = end;
      }

      return b_3.substring(start, stop);
   }

   int b(int i) {
      return Integer.parseInt(a(i), 16);
   }

   Class c(int i) {
      return org.aspectj.a.b.b.a(a(i), a());
   }

   Class[] d(int i) {
      String names = a(i);
      StringTokenizer toks = new StringTokenizer(names, ":");
      int size = toks.countTokens();
      Class[] types = new Class[size];

      for(int index = 0; index < size; ++index) {
         // Each ':'-separated name is resolved with this object's own class loader.
         types[index] = org.aspectj.a.b.b.a(toks.nextToken(), a());
      }

      return types;
   }

   private interface a {
      void a(int index, String value);

      String a(int index);
   }

   private static final class b implements a {
      private SoftReference a;

      public b() {
         b();
      }

      public String a(int index) {
         String[] cached = a();
         // null means the soft reference was cleared, so the caller recomputes.
         return cached == null?null:cached[index];
      }

      public void a(int index, String value) {
         String[] cached = a();
         if(cached == null) {
            cached = b();
         }

         cached[index] = value;
      }

      private String[] a() {
         return (String[])((String[])a.get());
      }

      private String[] b() {
         String[] cached = new String[3];
         // The array is only softly reachable, so the garbage collector may drop it under memory
         // pressure.
         a = new SoftReference(cached);
         return cached;
      }
   }
}
