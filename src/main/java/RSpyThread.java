/*
 * Runs RAnalyseGUI.spyWindow on one window on its own thread; exceptions are printed and other
 * throwables are dropped.
 */
import java.awt.Window;

class RSpyThread extends Thread
{
	private Window Frm;
	private int TCcount;
        public boolean goFlag;
	public RAnalyseGUI spyonFrame = new RAnalyseGUI();	
	RSpyThread(Window displayFrm,int count)
	{
		Frm = displayFrm;
		TCcount = count;
	}
	public synchronized void run()
	{
		try
		{
				spyonFrame.spyWindow(Frm);
		}
		catch(Exception re){System.out.println("Run() in RController:"+re);}
		catch(Throwable tt){}
	}
}
