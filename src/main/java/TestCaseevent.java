/**
 * One event of a test case as read from a suite file: the Nonterminal (name), the Window title
 * and the Eventtype / Eventvalue, null where the file has none.
 */
class TestCaseevent
{
	String name;
	String window;
	String EventType;
	String EventValue;

	TestCaseevent(String name, String window, String EventType, String EventValue)
	{
		this.name = name;
		this.window = window;
		this.EventType = EventType;
		this.EventValue = EventValue;
	}
}
