/*
 * Declares an empty class with no fields, methods or constructors beyond the default.
 */
package com.valdavel.secretarea.bean;

public class EditPersonInfoBean {
}
