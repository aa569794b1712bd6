// Stand-in for the android-networking library's request priority, which the registry doesn't
// serve. The replacement runs each request on the RxJava scheduler its caller picks, so the
// priority is taken and nothing more.
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
