import java.awt.Window;
import java.io.File;
import java.util.Vector;

/**
 * RController runs the label-mapped replay on its own thread. RController1 loads a test case, and
 * run waits for each load. Run then drives each pass until maptestcase empties or the timeout
 * passes.
 */
class RController extends Thread
{
	static Vector oracleInfo;
	static int index = 0;		
	public boolean continuerun = true;
	static Window prntframe;
	private boolean   gotmodal = false; 
	public boolean goFlag = true;
	private Vector modalwindows = new Vector();
	private Vector modalesswindows = new Vector();
	static Vector MapWin_Id = new Vector();
	static String component = null;
	static int count = 0;
	static int menucount = 0;
	//Replayer instance, also used in disposing all windows.
	JavaGUIReplayer Replayer ;
	Vector testcase = new Vector();
	static Vector maptestcase = new Vector();
	static Vector winmapvector = new Vector();
	static String threadname = new String ();
	int d = 0 ;
        static boolean[] donewithsuccess = new boolean[7];
	static boolean doneflag = false;
	static boolean modalflag = false;
	static long lasttime ;
	boolean first = true;
	Vector tempvect = new Vector();
	Vector tempvector = new Vector();

	int timeout;
	
	LabelParser mp ;

	RController()
	{

		// start() makes run begin at once. It blocks in wait() until RController1 has made the
		// first non-empty load.
		start();
	}
	
	public void setMapFile(File file)
	{
		mp = new LabelParser(file);
	}

	public void RController1(JavaGUIReplayer GUIRep, Vector vm, Vector vmm, Vector consoleTestCase, 
				 File mapFile, boolean replaystop, boolean firstTime, int windowTimeout, Vector oracleInfo)
	{
	   try
	   {
	     	// index and oracleInfo are static, so each load resets them for every instance.
	     	this.index = 0;
		this.oracleInfo = oracleInfo;
		this.timeout = windowTimeout;
	     	this.first = firstTime;
	     	// Slot 2 of donewithsuccess reports this replay's outcome. It starts true and is
	     	// cleared when nothing maps or the timeout passes.
	     	donewithsuccess[2] = true; 
        	// These three vectors are static and would otherwise carry entries from an earlier
        	// replay.
        	this.maptestcase.removeAllElements();	//clear the map test case
        	this.MapWin_Id.removeAllElements();		//clear the Map_Win id data
        	this.winmapvector.removeAllElements();

		// The finalize call and the two collection requests are hints only; the collector may run
		// later or not at all.
		this.finalize();
		System.runFinalization();
		Runtime.getRuntime().gc();

	     	Replayer = GUIRep;
	     	modalwindows = vm;		//Set the Modal windows Vector
        	modalesswindows = vmm;		//Set the Modal/modeless windows Vector
		testcase = consoleTestCase;
		
	     	for (int i = 0 ; i<testcase.size(); i++)		//Runs for the Testcase
            	{
	            	String name = ( (TestCaseevent) testcase.elementAt(i)).name;
		    	String wname = ( (TestCaseevent) testcase.elementAt(i)).window;
		    	String hname = name;
		    	// Event names split at the first underscore into label and number, e.g. "Button_3"
		    	// gives label "Button" and number 3. Names with no underscore, a leading
		    	// underscore or the prefix AutoText are not mapped.
		    	int dex = name.indexOf("_");
		    	if((dex>0) && (!name.substring(0,dex).equals("AutoText")))
            	{

                       try
                        {
                        // A suffix that is not a whole number, such as "Ok_2_b", throws
                        // NumberFormatException, and that event is skipped with a warning; so is a map
                        // number the label does not have, or an unreadable label map.
                        int mapnumber = new Integer(name.substring(dex+1).trim()).intValue();
			String scname = name.substring(0, dex).trim();
                        Vector map = mp.getmap(scname, mapnumber);       	//Calling the getmap
			// An event whose label has no map is dropped, so maptestcase can hold fewer entries
			// than testcase.
			if(map==null)
			{
		   		System.out.println("Label map for "+ scname + " not found");
			}
			else
			{
                       	String type = ( (TestCaseevent) testcase.elementAt(i)).EventType;
                       	String value = ( (TestCaseevent) testcase.elementAt(i)).EventValue;
		       	TestCaseWithMap tem = new TestCaseWithMap(map , type , value , scname, hname,wname);
       	       		maptestcase.addElement(tem);
                		}
                        }
                        catch(Exception ne)
                	{
                        System.out.println("Warning: Reading map- "+ne);
                       	}


			}
		}
		if(Replayer.DEBUG) System.out.println("MAP : " + maptestcase.size() );
		if(maptestcase.size()>0)  //If Testcase file with labels is provided.
		{
			// Every load wakes run for one pass; first, cleared here, ends run's wait for the first
			// load even when this comes before run reaches wait().
			synchronized (this) {
			first = false;
			goFlag = true;
			notify();
			}
			return;
		}
		else
		{
		// With nothing mapped the replay fails at once and all windows are disposed.
		donewithsuccess[2] = false;		
		Replayer.disposeAllWindow(donewithsuccess);
		}

	}
	
	catch(Exception re){System.out.println("RController :"+re);}
	catch(Throwable rx){
		System.out.println("COUNT of Num of threads active at failure : "+Thread.activeCount());
		System.out.println("RController throws :"+rx);
	}
}
protected void finalize() throws Throwable
{
	try
	{
		super.finalize();
	}
	catch(Throwable T)
	{
		System.out.println(T);
	
	}
	}

/**
 * Returns the map of the head event, or null when none remain. The callers dereference it, so they
 * rely on maptestcase being non-empty.
 */
private Vector getMapVect()
{
	
	if(maptestcase.size()>0)
		{
		return ((TestCaseWithMap)(maptestcase.elementAt(0))).map;
		}
	else
		return null;
}



public synchronized void run()
{
try{
		// run already holds this monitor; wait releases it so RController1 can notify.
		synchronized(this)
		{
                	while(first) wait();

			while(continuerun) 
			{
				// Each pass runs while goFlag is true and clears it at the end; then run waits,
				// without the monitor, for the next load.
				if(goFlag == true)
				{

					// The timeout is measured from this moment for the whole pass, not per event.
					this.lasttime = System.currentTimeMillis();
					// With modal windows present, id 0 is the first modal window and modeless
					// windows are ids 1..n. Without them, modeless windows are ids 0..n-1. E.g. id
					// 2 selects modeless index 1 with modals and index 2 without.
					if(((Rmapobject1)getMapVect().elementAt(0)).guiid==0)
					{ 	
						if(modalwindows.isEmpty())
							prntframe = (Window) modalesswindows.elementAt(0);
						else
							prntframe = (Window) modalwindows.elementAt(0);
					}
					else
					{
						int tmp = 0;
						if(modalwindows.isEmpty())
							tmp = 1;
						prntframe = (Window) modalesswindows.elementAt( ((Rmapobject1)getMapVect().elementAt(0)).guiid-1+ tmp );
					}
					
					//Mapping initialization.
					int guiid = ((Rmapobject1)getMapVect().elementAt(0)).guiid; //Taking the 0th element Returns GUIid
                			Vector vl = new Vector(); //Initializing integer vector and pushing GUI id in it.
                			vl.addElement(new Integer(guiid));

                			// The parent window is keyed by the head event's id alone.
                			windowlocmap wl = new windowlocmap(vl,prntframe);
                			MapWin_Id.addElement(wl);
                			boolean routineflag = false;
					// AddModalWindow returns true when it has already keyed the head event's
					// window, so AddModelessWindow skips that step.
					if(!modalwindows.isEmpty()) 
                        		routineflag = AddModalWindow(modalwindows);
                			if(!modalesswindows.isEmpty())
                        		AddModelessWindow(modalesswindows,routineflag);
					
					// xsize remembers the queue length. A change means an event was consumed and
					// the next target window must be spied.
					int xsize = maptestcase.size();
					tempvector.removeAllElements();
		
					Replayer.getVisibleWindows(); //Get All Visible Windows
					
					RSpyThread x = new RSpyThread(prntframe,0);
					x.start();
					Vector modalvisible = null;
					Vector modelesswindows = null;
			
					// Busy-waits until the replayer sets pushFlag.
					while(!Replayer.pushFlag){}
					while(!maptestcase.isEmpty())
					{
						long tim = System.currentTimeMillis();	
						if(!maptestcase.isEmpty()) //When map vector is not empty
						{
							if(xsize != maptestcase.size())
							{
								modalflag = false;
								doneflag = false;
								tempvect = getMapVect(); 
								Window gframe = getwindowforspy(tempvect); 
	
								if(gframe!=null)
								{
									Replayer.getVisibleWindows(); 	
									xsize = maptestcase.size();
									RSpyThread x1 = new RSpyThread(gframe,xsize);
									x1.start();
								}
							}
						}
						// The visible window lists are fetched on every iteration and fed into the
						// key map and RtheStack.
						modalvisible = Replayer.getModalVisibleWindows();
                    		       	modelesswindows = Replayer.getmodelessVisibleWindows();
                		       	
					// Only once tempvect is the head event's map: a window that shows before the
					// click's step is consumed would be keyed by the previous map.
					if(!modelesswindows.isEmpty() && tempvect == getMapVect())
                                	   	ControlForModeless(modelesswindows,tempvect); 
                		
					if( (!modalvisible.isEmpty()) && ( modalvisible.size()>0))
                    			{	
					 	gotmodal = true;
						ControlForModal(modalvisible);
                            		}
					// tim becomes the time since the pass began. E.g. a start at 1000 ms and now
					// 51500 ms gives 50500, which exceeds a 50000 timeout.
					tim = tim - this.lasttime;
					if(tim>timeout)
					{
						donewithsuccess[2] = false;
						break;
					}
					}
					goFlag = false;
					modalvisible = null;
					modelesswindows=null;
					Replayer.disposeAllWindow(donewithsuccess);
				}
				else wait();
			}
		}
	}
	catch(Exception re){
		// E.g. the head event's window id is not among the open windows: the replay fails.
		System.out.println("Run() in RController:"+re);
		donewithsuccess[2] = false;
		Replayer.disposeAllWindow(donewithsuccess);
	}
	catch(Throwable tt){}
}

private void finalizeRoutine()
{
	try
	{
	this.finalize();
		System.runFinalization();
		System.gc();
		Runtime.getRuntime().gc();
	}
	catch(Throwable tt){}

}

//This method sets everything required for the execution of the Modeless Windows
private void AddModelessWindow(Vector mv,boolean found)
{
	try
	{
		// mk1 stays -1 when the head window is already keyed. That matches no index, so every
		// window is registered below.
		int mk1 = -1;
		if(found!=true) //When not called by AddModalWindow
		{
			// The head event's id, keyed with its location, names the modeless window by the id
			// scheme in run: index id-1 when modal windows exist, else index id.
			mk1 = ((Rmapobject1)getMapVect().elementAt(0)).guiid;
			Vector vl1 = new Vector();
			vl1.addElement(new Integer(mk1));
			int locFind = ((Rmapobject1)getMapVect().elementAt(0)).location;
			vl1.addElement(new Integer(locFind));
			if(!modalwindows.isEmpty()) mk1 = mk1 - 1;
			windowlocmap wl1 = new windowlocmap(vl1,(Window)mv.elementAt(mk1));
			MapWin_Id.addElement(wl1);
		}
			
			// The other windows are keyed by the id scheme in run: index i-1, plus one when modal
			// windows exist.
			for(int i =1;i<=mv.size();i++)
			{
				RtheStack.push((Window)mv.elementAt(i-1));
				if(mk1!=i-1) //Not Pushed as the counter
				{
				Vector vl1 = new Vector();
				if(modalwindows.isEmpty())
					vl1.addElement(new Integer(i-1));
				else
					vl1.addElement(new Integer(i));
				windowlocmap wl1 = new windowlocmap(vl1,(Window)mv.elementAt(i-1));
				MapWin_Id.addElement(wl1);
				}
			}
	
	
		}
	catch(Exception X)
		{
		System.out.println("AddModelessWindow() :"+X);
		}	
}
//This method sets everything required for the execution of the Modal Windows
private boolean AddModalWindow(Vector mv)
{
	// The return value tells AddModelessWindow whether the head event's window has been keyed.
	boolean fnd = false;
	try
	{
		
		// A head event on id 0 keys the first modal window with its location. Otherwise the modal
		// window gets key [0] and is pushed on RtheStack.
		if(((Rmapobject1)getMapVect().elementAt(0)).guiid ==0)
		{
		Vector vl1 = new Vector();				
		vl1.addElement(new Integer(0)); 				 //Since its modal Would be the 0th Element
		int locFind = ((Rmapobject1)getMapVect().elementAt(0)).location;

		vl1.addElement(new Integer(locFind));
		windowlocmap wl1 = new windowlocmap(vl1,(Window)modalwindows.elementAt(0));	
		MapWin_Id.addElement(wl1);
		fnd = true;
		}
		else
		{
		Vector vl1 = new Vector();
		vl1.addElement(new Integer(0)); 				 //Since its modal Would be the 0th Element
		windowlocmap wl1 = new windowlocmap(vl1,(Window)modalwindows.elementAt(0));
		RtheStack.push((Window)modalwindows.elementAt(0));
		MapWin_Id.addElement(wl1);
		}
	}
	catch(Exception X)
	{
		System.out.println("AddModalWindow() :"+X);
	}
	return fnd;
}

/**
 * Keys each newly visible modeless window by the current event's ids and the first id's location,
 * the key getwindowforspy looks up.
 */
private void ControlForModeless(Vector mv,Vector tempvect)
{
	try
	{
			// Newly visible windows go ahead of older pending ones, and one pending entry is
			// removed per window pushed.
			Replayer.pending = appendVector(Replayer.pending,mv);
			for(int i =0;i<mv.size();i++)
			{
				RtheStack.push((Window)mv.elementAt(i));
				if(!Replayer.pending.isEmpty())
				{
					Replayer.pending.removeElementAt(0);
				
				Vector vl1 = new Vector();
				for(int x = 0;x<tempvect.size();x++)
                                {
                                	vl1.addElement(new Integer(((Rmapobject1)tempvect.elementAt(x)).guiid));
                                	if(x==0)
                                	{
                                	vl1.addElement(new Integer(((Rmapobject1)tempvect.elementAt(x)).location));
                                	}

                                }

				windowlocmap wl1 = new windowlocmap(vl1,(Window)mv.elementAt(i));
				MapWin_Id.addElement(wl1);
				}

			}
	}
	catch(Exception x)
	{
		System.out.println("ControlForModeless :"+x);

	}

}
/**
 * A visible modal window means the head event is handled. It is dropped, and the modal window is
 * keyed for the next event.
 */
private void ControlForModal(Vector mv)
{
	try
	{
		maptestcase.remove(0);
          	this.modalflag = true;
                int pos = 0;
                Vector vl1 = new Vector();
		if(!maptestcase.isEmpty())
		{
			
			for(int x = 0;x<getMapVect().size();x++)
			{
				vl1.addElement(new Integer(((Rmapobject1)getMapVect().elementAt(x)).guiid));
				if(x==pos)
				{
				vl1.addElement(new Integer(((Rmapobject1)getMapVect().elementAt(x)).location));
				}

			}
                	windowlocmap wl2 = new windowlocmap(vl1,(Window)mv.elementAt(0));
               		MapWin_Id.addElement(wl2);
		}
		RtheStack.push((Window)mv.elementAt(0));
        }
	catch(Exception X)
	{
		System.out.println("ControlForModal :"+X);
	}
}

/**
 * Builds the key shape used in MapWin_Id: all ids in order, with the first id's location after it
 * only when there is more than one id. Returns the first matching window, or null.
 */
public Window getwindowforspy(Vector testcase)
{
try
{
                Vector tmp = new Vector();
                for(int tx=0;tx<testcase.size();tx++)
                {
                        tmp.addElement(new Integer(((Rmapobject1)testcase.elementAt(tx)).guiid));
                        if(tx == 0 && testcase.size()>1)
                        {
                                tmp.addElement(new Integer(((Rmapobject1)testcase.elementAt(tx)).location));
                        }

                }
		

                for(int k =0;k<MapWin_Id.size();k++)
                        {
                        windowlocmap entry = (windowlocmap)MapWin_Id.elementAt(k);
                        if(comparevect(tmp,entry.loc)) //If Matches
                        {
				return entry.win;
			}
		}
return null;
}
catch(Exception rx){System.out.println("getwindowforspy :"+rx);}
return null;
}

/**
 * Vector.equals compares element by element in order, so [2,5] and [5,2] differ.
 */
public boolean comparevect(Vector v1, Vector v2)
{
        
	try
	{
                if(v1.equals(v2))   
			return true;
                else
                        return false;
        }
        catch(Exception xc)
        {
                System.out.println("comparevect :"+xc);
        }
        return true;
}

/**
 * Returns a new vector and modifies neither argument; both must be non-null.
 */
public  static Vector appendVector(Vector v1,Vector v2)
{
//This method appends the two vectors, elements of v2 first.
	Vector joined = new Vector();
        if(!v2.isEmpty())
        {
                for(int j=0;j<v2.size();j++)
                {
                joined.addElement(v2.elementAt(j));
                }
        }
        if(!v1.isEmpty())
        {
                for(int j=0;j<v1.size();j++)
                {
                joined.addElement(v1.elementAt(j));
                }
        }
        else
        {
        return joined;
        }

        return joined;
}
}
