/*
 * Declares an interface with no members, so it adds no endpoints.
 */
package com.valdavel.secretarea.api;

public interface PlaceholderApi {

}
