// Stand-in for appupdate (com.azhon.appupdate): download callbacks: a() start, a(max, progress) progress,
// a(file) done, a(exception) error, b() cancelled.
package com.azhon.appupdate.d;

import java.io.File;

public interface b {
    void a();

    void a(int max, int progress);

    void a(File apk);

    void b();

    void a(Exception e);
}
