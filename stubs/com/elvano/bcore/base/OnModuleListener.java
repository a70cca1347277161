/* Stand-in for the bcore host framework com.elvano.bcore (not served): the listener a module reports results to. */
package com.elvano.bcore.base;

public interface OnModuleListener {
    /**
     * @param moduleName   name of the reporting module
     * @param functionName function the result belongs to
     * @param result       the result, a JSON text
     */
    void onModule(String moduleName, String functionName, String result);
}
