/*
 * Declares a final, annotated subclass of d with no members.
 */
package kotlin.d;

import kotlin.a_2;

@a_2
public final class b extends d {}
