/*
 * Abstract base for value animations that report to an optional listener: subclasses implement
 * start, hasStarted and cancel, and send each value through updateValue and completion through
 * finish, which both do nothing when the listener is null.
 */
package com.sytavel.vrsoft;

public abstract class GrandAnimation {
    protected GrandAnimationListener mListener = null;

    public interface GrandAnimationListener {
        void onGrandAnimationUpdate(double rate);

        void onGrandAnimationFinished();
    }

    public GrandAnimation(GrandAnimationListener listener)
    {
        mListener = listener;
    }

    abstract public void start(double begin, double end, int duration);

    abstract public boolean hasStarted();

    abstract  public void cancel();

    protected void updateValue(double value)
    {
        if(mListener != null)
        {
            mListener.onGrandAnimationUpdate(value);
        }
    }

    protected void finish()
    {
        if(mListener != null)
        {
            mListener.onGrandAnimationFinished();
        }
    }
}
