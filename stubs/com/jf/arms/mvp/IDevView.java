package com.jf.arms.mvp;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry). */
public interface IDevView {
}
