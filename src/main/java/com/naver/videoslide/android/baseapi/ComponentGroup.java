/*
 * Composite that fans each lifecycle call out to a list of ComponentLifecycle children and records
 * the transitions in each child's ComponentState. Activation and deactivation move children
 * between state 2 and state 3, so repeated calls do not reach a child twice. Release sets state 5
 * and then empties the list.
 */
package com.naver.videoslide.android.baseapi;

import android.content.Intent;

import java.util.Iterator;
import java.util.Vector;

public class ComponentGroup
        implements ComponentLifecycle
{
    /**
     * Not assigned in this class; it must be set before any call except onRelease, which is the
     * only method that checks it for null.
     */
    protected Vector<ComponentLifecycle> components;
    ComponentState state;

    public void onActive()
    {
        // Skips null children and those already in state 2; the state is set before the child's
        // onActive runs.
        for (ComponentLifecycle localComponentLifecycle : this.components)
            if ((localComponentLifecycle != null) && (!(localComponentLifecycle.getState().isState(2))))
            {
                localComponentLifecycle.getState().setState(2);
                localComponentLifecycle.onActive();
            }
    }

    public void onInactive()
    {
        Iterator localIterator;
        for (localIterator = this.components.iterator();localIterator.hasNext();)
        {
            ComponentLifecycle localComponentLifecycle = (ComponentLifecycle)localIterator.next();

            // Only children in state 2 are deactivated, and the child's onInactive runs before
            // state 3 is recorded.
            if ((localComponentLifecycle != null) && (localComponentLifecycle.getState().isState(2)))
            {
                localComponentLifecycle.onInactive();
                localComponentLifecycle.getState().setState(3);
            }
        }
    }

    public boolean handlesBack()
    {
        boolean bool;
        // Stops at the first child that consumes back, so later children are not asked.
        for (ComponentLifecycle localComponentLifecycle : this.components)
        {
            if (localComponentLifecycle.handlesBack())
            {
                bool = true;
                return bool;
            }
        }
        bool = false;
        return bool;
    }

    public void onRelease()
    {
        if (this.components != null)
        {
            for (ComponentLifecycle localComponentLifecycle : this.components)
            {
                localComponentLifecycle.onRelease();
                localComponentLifecycle.getState().setState(5);

            }
            // After clearing, later calls reach no child.
            if (this.components != null) this.components.clear();
        }
    }

    public boolean onResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
        // every component gets the result; none is reported as handled
        for (ComponentLifecycle localComponentLifecycle : this.components)
        {
            if (localComponentLifecycle.onResult(paramInt1, paramInt2, paramIntent))
            {
            }
        }
        return false;
    }

    public ComponentState getState()
    {
        return this.state;
    }
}
