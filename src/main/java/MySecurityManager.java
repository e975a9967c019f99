class MySecurityManager extends NullSecurityManager {
    /* 
     * no exit permitted now 
     */

    public void checkExit(int status) {
        /* 
         * print a message to show we are stopped here. 
         */

        System.out.println("TRYING TO EXIT");
        // Cleanup runs before the throw, because the exception stops System.exit from ever ending
        // the program.
        JavaGUIReplayer.disposeWhenExp();

        // Throw a security exception to stop the system.exit call 
        /* 
         * the caller, System.exit can never return, it can exit or throw an 
         * Exception, so 
         * to the program, system exit works. 
         */

        throw new SecurityException();
    }
}
