package com.galravel.insurance.module.base;

/**
 * Marker type that every presenter passed to a BaseView must implement.
 */
public interface BasePresenter {
}
