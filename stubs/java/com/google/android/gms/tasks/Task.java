// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.Task), which no registry
// serves here: a finished result or failure whose listeners are called on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    /** The result; a failed task throws its exception wrapped in a RuntimeException. */
    public abstract TResult getResult();

    /** The result; a failed task throws its exception as is when it is an exceptionType. */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener);
}
