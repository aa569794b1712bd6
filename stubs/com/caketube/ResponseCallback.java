// Stand-in for the VPN SDK, which can't be had here: the answer to a request of AFClientService.
package com.caketube;

public interface ResponseCallback<T> {
    void success(T response);

    void failure(Exception e);
}
