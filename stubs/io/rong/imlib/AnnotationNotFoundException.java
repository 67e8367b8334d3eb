// Stand-in for the IM SDK's AnnotationNotFoundException: thrown when a message type lacks its MessageTag.
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
