package com.renvaza.deviceMgmt.basedialog;

/**
 * BaseElement is a helper class of a object type.
 */
public class BaseElement implements BaseElementInterface {

    private String objectTypeName;
    private String text;

    /**
     * Creates a new instance of
     * {@code BaseElement}.
     *
     * @param objectTypeName name of the object.
     * @param text to describe the object.
     */
    public BaseElement(String objectTypeName, String text) {
        this.objectTypeName = objectTypeName;
        this.text = text;
    }

    /**
     * Gets the name of the object.
     *
     * @return the name of the object.
     */
    public String getObjectTypeName() {
        return objectTypeName;
    }

    /**
     * Returns localized String, which describes the object.
     * @return the localized String.
     */
    @Override
    public String getText() {
        return text;
    }

    /**
     * Compare two BaseElement-Objects.
     *
     * @param obj to compare.
     * @return true, if the two objects are equal or false otherwise.
     */
    @Override
    public boolean equals(Object obj) {

        // Because of instanceof, a subclass instance equals a BaseElement with the same name and
        // text.
        if (obj instanceof BaseElement) {
            BaseElement b = (BaseElement) obj;
            return b.getObjectTypeName().equals(getObjectTypeName())
                    && b.getText().equals(getText());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // The hash uses the same two fields as equals, so equal elements hash alike. Null counts
        // as 0: with both fields null, 17 * (17 * 7) = 2023.
        hash = 17 * hash + (this.objectTypeName != null ? this.objectTypeName.hashCode() : 0);
        hash = 17 * hash + (this.text != null ? this.text.hashCode() : 0);
        return hash;
    }
}
