/*
 * Base contract for MVP views, which receive initialization failures through onInitError.
 */
package com.valdanix.yyhouse.http.mvp;

public interface IMvpBaseView {

    void onInitError(Throwable t);
}
