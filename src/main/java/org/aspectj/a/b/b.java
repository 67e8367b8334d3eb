/*
 * Builds descriptor objects for one type. A b instance holds the type, its class loader, a name
 * and a counter that numbers each static part it creates. Type names in encoded signatures are
 * resolved through a table of primitive names, then Class.forName with that loader. The static a
 * overloads pack a static part, two objects and the call arguments into a c, sharing one empty
 * array when there are none.
 */
package org.aspectj.a.b;

import java.util.Hashtable;
import java.util.StringTokenizer;

import org.aspectj.lang.a_2;

public final class b {
   /**
    * Name from the constructor, passed on with the type to each location.
    */
   String c;
   Class a;
   public b(String name, Class type) {
      c = name;
      a = type;
      // Numbering restarts at 0 for every b instance.
      d = 0;
      // Null for types from the bootstrap loader; the resolver then uses one-argument
      // Class.forName.
      b = type.getClassLoader();
   }

   int d;
   ClassLoader b;
   /**
    * Class of ClassNotFoundException, loaded on the first failed lookup and shared by all
    * instances.
    */
   static Class f;
   public a_2.a a(String name, org.aspectj.lang.c signature, int count) {
      // Post-increment: the first call gets id 0 and the next gets id 1. The location is built
      // from count, with column -1.
      return new c.a(d++, name, signature, a(count, -1));
   }

   // Resolves primitive names from the table, "*" to null and unknown classes to ClassNotFoundException's class
   static Class a(String className, ClassLoader loader) {
      // A wildcard name yields null, so callers must allow null entries in the type arrays.
      if(className.equals("*")) {
         return null;
      } else {
         Class found = (Class)e.get(className);
         if(found != null) {
            return found;
         } else {
            try {
               if(loader == null) {
                  return Class.forName(className);
               } else {
                  // Passing false loads the class without running its static initialiser.
                  return Class.forName(className, false, loader);
               }
            } catch (ClassNotFoundException ex) {
               if(f == null) {
                  f = a("java.lang.ClassNotFoundException");
               }

               return f;
            }
         }
      }
   }

   static Class a(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException ex) {
         // Here a missing class surfaces as an error, unlike the two-argument form, which returns
         // a placeholder class.
         NoClassDefFoundError error = new NoClassDefFoundError(ex.getMessage());
         throw error;
      }
   }

   public static a_2 a(a_2.a staticPart, Object thisObject, Object target, Object arg) {
      return new c(staticPart, thisObject, target, new Object[]{arg});
   }

   public static a_2 a(a_2.a staticPart, Object thisObject, Object target, Object arg0, Object arg1) {
      return new c(staticPart, thisObject, target, new Object[]{arg0, arg1});
   }

   public static a_2 a(a_2.a staticPart, Object thisObject, Object target) {
      return new c(staticPart, thisObject, target, g);
   }

   public static a_2 a(a_2.a staticPart, Object thisObject, Object target, Object[] args) {
      return new c(staticPart, thisObject, target, args);
   }

   public org.aspectj.lang.a.d a(int line, int column) {
      return new g(a, c, line);
   }

   // Builds a signature from a hex id and ':'-separated lists of types, names and exceptions
   public org.aspectj.lang.a.c a(String id, String modifiers, String typeName, String parameterTypeList, String parameterNameList, String exceptionList, String returnType) {
      // The id is hex, so "1a" gives 26.
      int mid = Integer.parseInt(id, 16);
      Class type = a(typeName, b);
      // StringTokenizer drops empty tokens, so an empty list gives a zero-length array and "int:"
      // gives one entry.
      StringTokenizer toks = new StringTokenizer(parameterTypeList, ":");
      int paramTypesSize = toks.countTokens();
      Class[] paramTypes = new Class[paramTypesSize];

      int i;
      for(i = 0; i < paramTypesSize; ++i) {
         paramTypes[i] = a(toks.nextToken(), b);
      }

      toks = new StringTokenizer(parameterNameList, ":");
      int paramNamesSize = toks.countTokens();
      String[] paramNames = new String[paramNamesSize];

      int j;
      for(j = 0; j < paramNamesSize; ++j) {
         paramNames[j] = toks.nextToken();
      }

      toks = new StringTokenizer(exceptionList, ":");
      // j is reused here as the exception count.
      j = toks.countTokens();
      Class[] exceptionTypes = new Class[j];

      for(int k = 0; k < j; ++k) {
         exceptionTypes[k] = a(toks.nextToken(), b);
      }

      Class returnClass = a(returnType, b);
      return new e(mid, modifiers, type, paramTypes, paramNames, exceptionTypes, returnClass);
   }

   /**
    * Filled by the static block below with the nine primitive names, including void.
    */
   static Hashtable e = new Hashtable();

   static {
      e.put("void", Void.TYPE);
      e.put("boolean", Boolean.TYPE);
      e.put("byte", Byte.TYPE);
      e.put("char", Character.TYPE);
      e.put("short", Short.TYPE);
      e.put("int", Integer.TYPE);
      e.put("long", Long.TYPE);
      e.put("float", Float.TYPE);
      e.put("double", Double.TYPE);
   }

   private static Object[] g = new Object[0];

}
