/*
 * Declares a final, annotated subclass of n with no members.
 */
package kotlin.b;

import kotlin.a_2;

@a_2
public final class l extends n {}
