// Stand-in for the identity SDK core (com.lorritor.component): makes the auth steps.
package com.lorritor.component;

public class AuthComponentFactory {

    public static OcrComponent getOcrComponent() {
        return new OcrComponent();
    }

    public static LivingComponent getLivingComponent() {
        return new LivingComponent();
    }

    public static CompareComponent getCompareComponent() {
        return new CompareComponent();
    }
}
