/*
 * Serializable so screens can put rows into Intent extras; only the check state changes after
 * construction.
 */
package com.elvano.sdk.gtarcade.ko.module.base;

import java.io.Serializable;

/**
 * A contract row of the treaty page (UI copy of an InitConfig entry), passed between screens in Intents.
 */
public class ContractCheckBoxInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String key;
    private String url;
    private boolean required;
    /**
     * Not a constructor argument: every new row starts unchecked, whatever required says.
     */
    private boolean checkBoxState;

    public ContractCheckBoxInfo(String name, String key, String url, boolean required) {
        this.name = name;
        this.key = key;
        this.url = url;
        this.required = required;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Fixed at construction; the class itself does not tie it to checkBoxState.
     */
    public boolean getRequired() {
        return required;
    }

    public boolean getCheckBoxState() {
        return checkBoxState;
    }

    /**
     * The only mutator; a copy passed through an Intent changes only on its own side.
     */
    public void setCheckBoxState(boolean checkBoxState) {
        this.checkBoxState = checkBoxState;
    }
}
