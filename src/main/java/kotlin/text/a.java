/*
 * Declares a final, annotated subclass of c with no members.
 */
package kotlin.text;

import kotlin.a_2;

@a_2
public final class a extends c {}
