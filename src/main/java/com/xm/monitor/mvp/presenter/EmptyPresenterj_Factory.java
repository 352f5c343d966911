/*
 * Dagger factory for EmptyPresenterj: create returns one shared factory, while get and newInstance
 * each build a fresh presenter.
 */
package com.xm.monitor.mvp.presenter;

import dagger.internal.Factory;

public final class EmptyPresenterj_Factory implements Factory<EmptyPresenterj> {
  @Override
  public EmptyPresenterj get() {
    return newInstance();
  }

  public static EmptyPresenterj_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EmptyPresenterj newInstance() {
    return new EmptyPresenterj();
  }

  /**
   * JVM class initialization creates the shared factory lazily and only once, on first use of
   * create.
   */
  private static final class InstanceHolder {
    private static final EmptyPresenterj_Factory INSTANCE = new EmptyPresenterj_Factory();
  }
}
