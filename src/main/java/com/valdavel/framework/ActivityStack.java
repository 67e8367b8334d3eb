/*
 * Keeps a process-wide list of activities in push order, with the last element treated as the top,
 * and reports each push and pop to ActivityWatcher. Callers must pair pushActivity and popActivity
 * themselves, and the public list can also be changed directly.
 */
package com.valdavel.framework;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ActivityStack {

    public static ArrayList<Activity> activities = new ArrayList<>();

    public static void pushActivity(Activity activity){
        activities.add(activity);
        ActivityWatcher.onPush(activity);
    }

    public static void popActivity(Activity activity){
        // remove(Object) drops only the first matching entry; if the activity is absent the list
        // is unchanged, but ActivityWatcher.onPop still runs.
        activities.remove(activity);
        ActivityWatcher.onPop(activity);
    }

    public static AppCompatActivity getTopActivity(){
        if(activities.size() < 1){
            return null;
        }else{
            Activity act = activities.get(activities.size() -1);
            // Returns null both for an empty list and for a top entry that is a plain Activity, so
            // callers cannot tell these cases apart.
            if(act instanceof AppCompatActivity){
                return (AppCompatActivity) act;
            }else{
               return null;
            }
        }
    }

    public static AppCompatActivity getPreviousActivity(){
        if(activities.size() < 2){
            return null;
        }else{
            // Reads the entry just below the top; with three entries this is index 1.
            Activity act = activities.get(activities.size() -2);
            if(act instanceof AppCompatActivity){
                return (AppCompatActivity) act;
            }else{
                return null;
            }
        }
    }

    public static int getActivityCount(){
        return activities.size();
    }

    /**
     * Index 0 is the bottom of the stack.
     */
    public static Activity getActivity(int index){
        // Throws IndexOutOfBoundsException for an index outside 0 to getActivityCount() - 1.
        return activities.get(index);
    }

}
