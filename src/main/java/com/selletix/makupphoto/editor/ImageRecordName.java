/*
 * Holds the seven image file names of one record, one per category, which the grids append to a
 * base address to load images. MainActivity fills each record through the no-argument constructor
 * and the setters while parsing the JSON.
 */
package com.selletix.makupphoto.editor;

public class ImageRecordName {

    public static final String imagview = null;

    String hairstyel;  // image name in db
    String nailart; // image name in db
    String makeup;    // image name in db
    String bridemakeup; // image name in db
    String eyemakeup; // image name in db
    String marriagedress; // image name in db
    String partydress;

    public ImageRecordName(String hairstyel, String nailart,
                           String makeup, String bridemakeup, String eyemakeup, String marriagedress,
                           String partydress
    ){

        this.hairstyel =hairstyel;
        this.nailart = nailart;
        this.makeup = makeup;
        this.bridemakeup = bridemakeup;
        this.eyemakeup = eyemakeup;
        this.marriagedress = marriagedress;
        this.partydress = partydress;

    }

    public ImageRecordName() {
    }

    /**
     * Accessor names do not all match the fields: setLogo and getLogo use hairstyel, and setPhoto
     * and getPhoto use nailart, as the parser's calls with those JSON keys show.
     */
    public void setLogo(String logo) {
        this.hairstyel = logo;

    }

    public String getLogo() {
        return hairstyel;
    }

    public void setPhoto(String photo) {
        this.nailart = photo;
    }

    public String getPhoto() {
        return nailart;
    }

    public void setMakeup(String makeup) {
        this.makeup = makeup;
    }

    public String getMakeup() {
        return makeup;
    }
    public void setBride(String  bridemakeup) {
        this.bridemakeup = bridemakeup;
    }

    public String getBride() {
        return bridemakeup;
    }
    /**
     * Static and always 0; it is not tied to any record or list.
     */
    public static int size() {

        return 0;
    }

    public void setEye(String  eyemakeup) {
        this.eyemakeup = eyemakeup;
    }

    public String getEye() {
        return eyemakeup;
    }

    /**
     * setMarraige and getMarraige read and write marriagedress.
     */
    public void setMarraige(String marraige) {
        this.marriagedress = marraige;
    }

    public String getMarraige() {
        return marriagedress;
    }

    public void setParty(String party) {
        this.partydress = party;
    }

    public String getParty() {
        return partydress;
    }
}
