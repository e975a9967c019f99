import java.util.Vector;

/**
 * A test case event joined with its label map path (a Vector of Rmapobject1). name is the label,
 * compname the whole event name, e.g. label "Close" and event "Close_0".
 */
class TestCaseWithMap
{
	Vector map;
	String eventType;
	String eventValue;
	String name;
	String compname;
	String windowname;

	TestCaseWithMap(Vector map, String eventType, String eventValue, String name, String compname, String windowname)
	{
		this.map = map;
		this.eventType = eventType;
		this.eventValue = eventValue;
		this.name = name;
		this.compname = compname;
		this.windowname = windowname;
	}
}
