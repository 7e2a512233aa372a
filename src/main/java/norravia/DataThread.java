/*
 * Calls DBM.getDataBaseManager() on its own thread, then sets a flag that isdone() reports.
 */
package norravia;

import norravia.com.DBM;

public class DataThread extends Thread{
    
    private volatile boolean done=false;

    public DataThread() {   
    }

    public boolean isdone() {
        return done;
    }

    @Override
    public void run(){
        DBM.getDataBaseManager();
        done=true;
    }
}
