/*
 * Empty marker interface that bounds BasePresenter's callback type parameter.
 */
package com.ixlanix.dollmachine.presenter.base;

public interface BasePresenterCallback {
}
