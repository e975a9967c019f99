/*
 * Runs AnalyseGUI.spyWindow on one window in its own thread, passing 0 and the stored level; any
 * exception is printed.
 */
import java.awt.Window;

class SpyThread extends Thread
{
        Window Frm;
        int level;

        SpyThread(Window Frm,int level)
        {
                this.Frm=Frm;
                this.level=level;
        }

        public synchronized void run()
        {

        AnalyseGUI anal=new AnalyseGUI();

        try{
                anal.spyWindow(Frm,0,level);
        }catch(Exception e)
        {
                System.out.println("Run() in SpyThread:"+e);
        }

        }
}
