/**
 * Thread whose run only calls writeEndHeader on its given controller.
 */
class MyShutdown extends Thread {

    ControllerforProfile c;

    MyShutdown(ControllerforProfile cp) {
        c = cp;
    }

    public void run() {
        c.writeEndHeader();
    }
}
