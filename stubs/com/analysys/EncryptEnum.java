// Stand-in for the Analysys analytics SDK (com.analysys): how uploads are encrypted.
package com.analysys;

public enum EncryptEnum {
    AES
}
