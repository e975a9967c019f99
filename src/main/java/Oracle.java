/*
 * Loads a class chosen by the user, or the main class named in a chosen jar's manifest, through a
 * URLClassLoader, runs its static main(String[]) or else builds an instance, and then tracks which
 * windows belong to that program. Before running, loadclass records the windows already visible in
 * the static toolWnd so that later queries leave them out; after running, it adds every frame and
 * owned window to theOracleStack.fullvector. getActiveWindow and getVisibleWindows gather
 * candidates from three places: visible frames, windows owned by Swing's shared hidden frame, and
 * windows owned by anything already in fullvector. They merge these into fullvector, drop toolWnd
 * entries, and return the active window or the whole visible list. disposeAll closes that list, so
 * loadclass must run first for the loaded program's windows to be found.
 */
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;
import java.util.jar.JarFile;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Oracle extends JFrame{
  /**
   * Both constructors end by calling loadclass, which sets this field.
   */
  Class mainClass;
  Object instance;
  String classname;
  Frame HFrame;
  BufferedWriter out;
  static Frame HiddenFrame;
  static Vector toolWnd=new Vector();
  /**
   * Set by the chooser constructor when the user cancels, a file is missing or setup throws; the
   * other constructor never sets it.
   */
  boolean errorflag=false;
  URLClassLoader loader;
  String[] arg;

  /**
   * Each selected file becomes one loader URL: a .class file adds its parent directory and sets
   * the class name from its file name, and any other file adds itself. For example, choosing
   * /home/u/app/Foo.class gives the name "Foo" and the URL of /home/u/app/. When several .class
   * files are chosen, the last one sets the name.
   */
  Oracle(String[] arg){
    super("Class");
    try{
      this.arg=arg;
      String myClassName = new String();
      JFrame HWnd = new JFrame();
      JFileChooser chooser = new JFileChooser();
      chooser.setMultiSelectionEnabled(true);
      //set default directory
      File homedir = new File(System.getProperty("user.home"));
      chooser.setCurrentDirectory(homedir);
      //show dialog
      int returnVal=chooser.showDialog(HWnd,"Class File?");
      HWnd.dispose();
      // Any other return value, which is APPROVE_OPTION, goes on to read the selection.
      if((returnVal == JFileChooser.CANCEL_OPTION) || (returnVal == JFileChooser.ERROR_OPTION))   {
        errorflag=true;
        return;
      }
      File[] files = chooser.getSelectedFiles();
      int myurlsize = files.length;
      URL[] myurl = new URL[myurlsize];
      for (int i = 0; i < myurlsize; i++) {
        // A missing file ends the constructor with errorflag set, before any loader is made.
        if (!files[i].exists()){
          JOptionPane.showMessageDialog(null,"class file"+files[i]+" not found","Error",
              JOptionPane.ERROR_MESSAGE);
          errorflag=true;
          return;
        }
        myurl[i] = files[i].toURL();
        // The test is "> 0", so a name that begins with ".class" is not taken as a class file.
        if (files[i].getName().indexOf(".class") > 0) {
          myClassName = files[i].getName().substring(0, files[i].getName().indexOf(".class"));
          myurl[i] = files[i].getParentFile().toURL();
        }
      }
      //search in Jar files
      if (myClassName == null || myClassName.length()<=0){
        // Reached only when no .class file was chosen, because myClassName starts empty.
        myClassName = getMainClassFromJar(files);
      }

      // The loader is built only after every selected file has been checked to exist.
      loader = new URLClassLoader(myurl);
      loadclass(myClassName);
    }catch(Exception e){
      System.out.println("Oracle():"+e);
      errorflag=true;
    }
  }

  /**
   * Skips the chooser and takes the class name and search URLs directly; arg stays null, so
   * loadclass passes main an empty array.
   */
  Oracle(String client, URL[] work){
    System.out.println("oracle "+work[0]);
    System.out.println("oracle "+client);
    loader=new URLClassLoader(work);
    loadclass(client);
  }

  /**
   * Returns the first jar's main class, in selection order, whose manifest has a line that starts
   * with "main-class:" when lowercased, so the match ignores case. The name is cut from the
   * original-case line and trimmed. For example, "Main-Class: com.x.App" gives "com.x.App".
   * Returns null if no jar has such a line.
   */
  private String getMainClassFromJar(File[] files) {
    try {
      String mainClassName = null;
      boolean mainFound = false;
      // A file that cannot be read as a jar with a manifest, such as a non-jar, is printed and
      // skipped; the search goes on with the next one, and each jar opened is closed.
      for (int i = 0; i < files.length; i++) {
        JarFile jar = null;
        try {
        jar = new JarFile(files[i]);
        InputStream istream = jar.getInputStream(jar.getEntry("META-INF/MANIFEST.MF"));
        BufferedReader fin = new BufferedReader(new InputStreamReader(istream));
        String line;
        while ((line = fin.readLine()) != null) {
          String trim1 = line.trim();
          String sig="main-class:";
          String trim2 = trim1.toLowerCase();
          System.out.println(trim1);
          if (trim2.startsWith(sig)){
            mainClassName = trim1.substring(sig.length());
            System.out.println("class name: "+mainClassName);
            mainFound = true;
            break;
          }
        }
        } catch (Exception e) {
          System.out.println("getMainClassFromJar(): "+e);
        } finally {
          // An IOException from close falls through to the outer catch, which ends the whole
          // search with null.
          if (jar != null) jar.close();
        }
        if (mainFound == true) {
          return mainClassName.trim();
        }
      }
    } catch (Exception e) {
      System.out.println("getMainClassFromJar(): "+e);
    }
    return null;
  }

  /**
   * Records the visible frames and their visible dialogs in toolWnd before the class runs, so that
   * the class's own windows can be told apart later. toolWnd is static and only grows here, so
   * each call adds to what earlier calls recorded.
   */
  public void loadclass(String classname){
    try{
      Frame[] ctf1=getFrames();
      //remember windows already open so they can be excluded later
      if (ctf1!=null){
        for (int i=0; i < ctf1.length; i++){
          if (ctf1[i].isVisible()==true){
            toolWnd.addElement(ctf1[i]);
          }
        }
      }
      // Only visible Dialog windows owned by a frame are recorded; other owned windows are not.
      if (ctf1!=null){
        for (int j=0; j < ctf1.length; j++){
          Window[] wp2=ctf1[j].getOwnedWindows();
          if (wp2!=null){
            for (int k=0; k< wp2.length; k++){
              if (wp2[k] instanceof Dialog == true){
                if (wp2[k].isVisible()==true){
                  toolWnd.addElement(wp2[k]);
                }
              }
            }
          }
        }
      }

      mainClass=loader.loadClass(classname);
      // getmethod returns null when the class has no public main(String[]), which sends control to
      // the no-argument construction below.
      Method main = getmethod("main");
      if (main != null) {
        // The null receiver means main must be static; an exception from the call is printed, and
        // window recording still goes ahead.
        try {
          if (arg!=null && arg.length>0){
            // The argument "empty" stands for no arguments, as does an array of length zero.
            if((arg[0]).equals("empty"))
            {
              main.invoke(null, new Object[] {new String[0]});
            }
            else {
              main.invoke(null, new Object[] {arg});
            }
          }
          else {
            main.invoke(null, new Object[] {new String[0]});

          }
        }
        catch (Exception e) {
          System.out.println("Invoke():"+e);
        }
      }
      else {
        // If construction fails, the outer catch skips the window recording below.
        instance = mainClass.newInstance();
      }

      // Every frame and owned window is added here, visible or not, so later queries also look at
      // windows owned by them.
      Frame[] ctf=getFrames();
      if (ctf!=null){
        for (int i=0;i<ctf.length;i++){
          theOracleStack.fullvector.addElement(ctf[i]);
        }
      }

      if (ctf!=null){
        for (int y=0; y< ctf.length; y++){
          Window[] wp=ctf[y].getOwnedWindows();
          if (wp!=null){
            for (int x=0; x< wp.length; x++){
              theOracleStack.fullvector.addElement(wp[x]);
            }
          }
        }
      }

    }catch(Exception e){
      System.out.println("LoadClass():"+e);
    }
  }

  /**
   * Looks for a public method with a single String[] parameter under the given name.
   */
  public Method getmethod(String method){
    Method m=null;
    try{
      // Returns null when no such public method exists.
      m = mainClass.getMethod(method,new Class[] {String[].class});
    }
    catch(Exception e)
    { System.out.println("getMethod():"+e); }
    return m;
  }

  /**
   * Returns the first active window among the visible frames and dialogs that are not in toolWnd,
   * or null when none is active or any step throws.
   */
  public static Window getActiveWindow(){
    try{
      Window j = null;
      Frame[] wthall=getFrames();
      //hidden shared owner frame that Swing uses for ownerless windows
      for (int a=0;a<wthall.length;a++){
        if ((wthall[a].getClass().toString()).endsWith("SwingUtilities$1")){
          j=wthall[a];
          break;
        }
      }
      Vector w1=new Vector();
      Vector wjf=new Vector();
      for (int a1=0;a1<wthall.length;a1++){
        w1.addElement(wthall[a1]);
        // Every element of a Frame[] is a Frame, so only the visibility test filters here.
        if (wthall[a1] instanceof Frame || wthall[a1] instanceof JFrame){
          if (wthall[a1].isVisible()==true){
            wjf.addElement(wthall[a1]);
          }
        }
      }
      Vector w2=new Vector();
      Vector jdy=new Vector();
      if (j!=null){
        Window[] wowt=j.getOwnedWindows();
        if (wowt!=null){
          for (int b=0; b< wowt.length; b++){
            w2.addElement(wowt[b]);
            // From the shared owner, both visible dialogs and visible frames become candidates.
            if (wowt[b] instanceof JDialog || wowt[b] instanceof Dialog){
              if (wowt[b].isVisible()==true){
                jdy.addElement(wowt[b]);
              }
            }
            if (wowt[b] instanceof JFrame || wowt[b] instanceof Frame){
              if (wowt[b].isVisible()==true){
                jdy.addElement(wowt[b]);
              }
            }
          }
        }
      }

      Vector w3=new Vector();
      Vector wjdy=new Vector();
      // Looks only one level down: windows owned by fullvector entries, not what those windows own
      // in turn.
      if (theOracleStack.fullvector.isEmpty()!=true){
        for (int dcx=0; dcx <theOracleStack.fullvector.size(); dcx++){
          Window[] wo2t=((Window)theOracleStack.fullvector.elementAt(dcx)).getOwnedWindows();
          if (wo2t!=null){
            for (int b1=0; b1< wo2t.length; b1++){
              w3.addElement(wo2t[b1]);
              if (wo2t[b1] instanceof JDialog || wo2t[b1] instanceof Dialog){
                if (wo2t[b1].isVisible()==true){
                  wjdy.addElement(wo2t[b1]);
                }
              }
              if (wo2t[b1] instanceof JFrame || wo2t[b1] instanceof Frame){
                if (wo2t[b1].isVisible()==true){
                  wjdy.addElement(wo2t[b1]);
                }
              }
            }
          }
        }

      }

      // Merging every window seen into fullvector means the next call also searches the windows
      // these own, so coverage grows with each call.
      if (w1.isEmpty()==false){
        for (int c=0;c <w1.size();c++){
          Window temw1=(Window)w1.elementAt(c);
          if (theOracleStack.fullvector.contains(temw1)==false){
            theOracleStack.fullvector.addElement(temw1);
          }
        }
      }

      if (w2.isEmpty()==false){
        for (int d=0;d <w2.size();d++){
          Window temw=(Window)w2.elementAt(d);
          if (theOracleStack.fullvector.contains(temw)==false){
            theOracleStack.fullvector.addElement(temw);
          }
        }
      }

      if (w3.isEmpty()==false){
        for (int af=0;af <w3.size();af++){
          Window temowt=(Window)w3.elementAt(af);
          if (theOracleStack.fullvector.contains(temowt)==false){
            theOracleStack.fullvector.addElement(temowt);
          }
        }
      }

      // wall holds no duplicates and keeps this order: visible frames, then the shared owner's
      // windows, then windows owned by fullvector entries.
      Vector wall=new Vector();
      if (wjf.isEmpty()==false){
        for (int ax=0; ax< wjf.size();ax++){
          if (wall.contains(wjf.elementAt(ax))==false){
            wall.addElement(wjf.elementAt(ax));
          }
        }
      }
      if (jdy.isEmpty()==false){
        for (int ay=0; ay< jdy.size();ay++){
          if (wall.contains(jdy.elementAt(ay))==false){
            wall.addElement(jdy.elementAt(ay));
          }
        }
      }
      if (wjdy.isEmpty()==false){
        for (int az=0; az< wjdy.size();az++){
          if (wall.contains(wjdy.elementAt(az))==false){
            wall.addElement(wjdy.elementAt(az));
          }
        }
      }

      // Since wall has no duplicates, removing each toolWnd entry once takes it out completely.
      if(wall.isEmpty()==false){
        for (int m=0;m<toolWnd.size();m++){
          if(wall.contains(toolWnd.elementAt(m))==true){
            wall.remove(toolWnd.elementAt(m));
          }
        }
      }

      // Visibility is checked again at this point, and the windows that pass are added to
      // fullvector.
      for (int b11=0;b11<wall.size();b11++){
        Window wtemp3=(Window)wall.elementAt(b11);
        if (wtemp3 instanceof JDialog || wtemp3 instanceof Dialog){
          if (wtemp3.isVisible()==true){
            theOracleStack.fullvector.addElement(wtemp3);
          }
        }
        if (wtemp3 instanceof JFrame || wtemp3 instanceof Frame){
          if (wtemp3.isVisible()==true){
            theOracleStack.fullvector.addElement(wtemp3);
          }
        }
      }

      // A key of -1 means that no candidate has focus, so null is returned.
      int key=-1;
      System.out.println(" Number of Windows:"+wall.size());
      for (int g=0;g<wall.size();g++){
       if (wall.elementAt(g)!=null){
         if (((Window)wall.elementAt(g)).isActive()==true){
           key=g;
           break;
         }
       }
      }
      if (key>=0){
        return (Window)wall.elementAt(key);
      }
    }catch(Exception e){
      System.out.println("getActiveWindow():"+e);
    }
    return null;
  }

  /**
   * Disposes the windows in reverse list order, so dialogs owned by tracked windows close before
   * the top-level frames, which come first in the list. Nothing is done when the list is null.
   */
  public static void disposeAll(){
    Vector visible=getVisibleWindows();
    if (visible!=null){
      for (int i=visible.size()-1;i>=0;i--){
        Window w=(Window)visible.elementAt(i);
        w.dispose();
      }
    }
  }

  /**
   * Works like getActiveWindow, but from the shared owner and the fullvector-owned windows it
   * picks only visible dialogs, not frames, and it returns the filtered list instead of one
   * window. It gives an empty vector when nothing qualifies and null when a step throws.
   */
  public static Vector getVisibleWindows(){
    Vector weneed=null;
    try{
      Window j = null;
      Frame[] wthall=getFrames();
      //hidden shared owner frame that Swing uses for ownerless windows
      for (int a=0;a<wthall.length;a++){
        if ((wthall[a].getClass().toString()).endsWith("SwingUtilities$1")){
          j=wthall[a];
          break;
        }
      }
      Vector w1=new Vector();
      Vector wjf=new Vector();
      for (int a1=0;a1<wthall.length;a1++){
        w1.addElement(wthall[a1]);
        if (wthall[a1] instanceof Frame || wthall[a1] instanceof JFrame){
          if (wthall[a1].isVisible()==true){
            wjf.addElement(wthall[a1]);
          }
        }
      }
      Vector w2=new Vector();
      Vector jdy=new Vector();
      if (j!=null){
        Window[] wowt=j.getOwnedWindows();
        if (wowt!=null){
          for (int b=0; b< wowt.length; b++){
            w2.addElement(wowt[b]);
            if (wowt[b] instanceof JDialog || wowt[b] instanceof Dialog){
              if (wowt[b].isVisible()==true){
                jdy.addElement(wowt[b]);
              }
            }
          }
        }
      }

      Vector w3=new Vector();
      Vector wjdy=new Vector();
      if (theOracleStack.fullvector.isEmpty()!=true){
        for (int dcx=0; dcx <theOracleStack.fullvector.size(); dcx++){
          Window[] wo2t=((Window)theOracleStack.fullvector.elementAt(dcx)).getOwnedWindows();
          if (wo2t!=null){
            for (int b1=0; b1< wo2t.length; b1++){
              w3.addElement(wo2t[b1]);
              if (wo2t[b1] instanceof JDialog || wo2t[b1] instanceof Dialog){
                if (wo2t[b1].isVisible()==true){
                  wjdy.addElement(wo2t[b1]);
                }
              }
            }
          }
        }

      }

      if (w1.isEmpty()==false){
        for (int c=0;c <w1.size();c++){
          Window temw1=(Window)w1.elementAt(c);
          if (theOracleStack.fullvector.contains(temw1)==false){
            theOracleStack.fullvector.addElement(temw1);
          }
        }
      }

      if (w2.isEmpty()==false){
        for (int d=0;d <w2.size();d++){
          Window temw=(Window)w2.elementAt(d);
          if (theOracleStack.fullvector.contains(temw)==false){
            theOracleStack.fullvector.addElement(temw);
          }
        }
      }

      if (w3.isEmpty()==false){
        for (int af=0;af <w3.size();af++){
          Window temowt=(Window)w3.elementAt(af);
          if (theOracleStack.fullvector.contains(temowt)==false){
            theOracleStack.fullvector.addElement(temowt);
          }
        }
      }


      Vector wall=new Vector();
      if (wjf.isEmpty()==false){
        for (int ax=0; ax< wjf.size();ax++){
          if (wall.contains(wjf.elementAt(ax))==false){
            wall.addElement(wjf.elementAt(ax));
          }
        }
      }
      if (jdy.isEmpty()==false){
        for (int ay=0; ay< jdy.size();ay++){
          if (wall.contains(jdy.elementAt(ay))==false){
            wall.addElement(jdy.elementAt(ay));
          }
        }
      }
      if (wjdy.isEmpty()==false){
        for (int az=0; az< wjdy.size();az++){
          if (wall.contains(wjdy.elementAt(az))==false){
            wall.addElement(wjdy.elementAt(az));
          }
        }
      }



      if(wall.isEmpty()==false){
        for (int m=0;m<toolWnd.size();m++){
          if(wall.contains(toolWnd.elementAt(m))==true){
            wall.remove(toolWnd.elementAt(m));
          }
        }
      }

      // Order follows wall, so visible frames come before dialogs; disposeAll depends on this
      // order.
      weneed=new Vector();
      for (int b11=0;b11<wall.size();b11++){
        Window wtemp3=(Window)wall.elementAt(b11);
        if (wtemp3 instanceof JDialog || wtemp3 instanceof Dialog){
          if (wtemp3.isVisible()==true){
            weneed.addElement(wtemp3);
          }
        }
        if (wtemp3 instanceof JFrame || wtemp3 instanceof Frame){
          if (wtemp3.isVisible()==true){
            weneed.addElement(wtemp3);
          }
        }
      }
    }catch(Exception e){
      System.out.println("getVisibleWindows():"+e);
      return null;
    }
    return weneed;
  }
}
