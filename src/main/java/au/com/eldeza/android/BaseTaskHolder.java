/*
 * Base observable that keeps the SingleSource given at construction for subclasses.
 */
package au.com.eldeza.android;

abstract class BaseTaskHolder extends Observable2 {

    protected final SingleSource task;

    BaseTaskHolder(SingleSource source){
        this.task = source;
    }

}
