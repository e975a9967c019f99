import java.io.RandomAccessFile;

/**
 * One test case of a suite file: its number of events, the file offset of its first line inside
 * <Testcase>, and the open file it is read back from.
 */
class EventObject {
	int length;
	long pointer;
	RandomAccessFile reader;

	EventObject(RandomAccessFile reader, long pointer) {
		this.reader = reader;
		this.pointer = pointer;
	}
}
