/**
 * Fills one event from single lines of tagged text: each put method finds its opening tag, takes
 * the trimmed text up to the closing tag and parses ints where needed. A tag at index 0 is skipped
 * because the check is pos>0. putname sets name to null when the tag is missing and returns false
 * only for KeyUp. putwait always sets name to "Oracle". Unset ints stay -1.
 */
class xmlnode {
    String name=new String();
    int x=-1,y=-1,time=-1,keycode=-1;
    String oracleinfo=new String();

    public boolean putname(String st){
	int pos=st.indexOf("<Name>");
	if (pos>0){
	    name=st.substring(pos+6,st.indexOf("</Name>")).trim();
	    if (name.equals("KeyUp")){
		return false;
	    }
	}
	else{
            name=null;
	}
	return true;
    }

    public void putx(String st){
	int pos=st.indexOf("<XLoc>");
	if (pos>0){
	    x=Integer.parseInt(st.substring(pos+6,st.indexOf("</XLoc>")).trim());
	}
    }

    public void puty(String st){
        int pos=st.indexOf("<YLoc>");
        if (pos>0){
	    y=Integer.parseInt(st.substring(pos+6,st.indexOf("</YLoc>")).trim());
	}
    }

    public void puttime(String st){
	int pos=st.indexOf("<Time>");
	if (pos>0){
	    time=Integer.parseInt(st.substring(pos+6,st.indexOf("</Time>")).trim());
	}
    }

    public void putwait(String st){
	name= "Oracle";
	int pos=st.indexOf("<Wait>");
	if (pos>0){
	    oracleinfo=st.substring(pos+6,st.indexOf("</Wait>")).trim();
	}
    }

    public void putkeycode(String st){
	int pos=st.indexOf("<Keycode>");
	if (pos>0){
	    keycode=Integer.parseInt(st.substring(pos+9,st.indexOf("</Keycode>")).trim());
	}
    }
}
