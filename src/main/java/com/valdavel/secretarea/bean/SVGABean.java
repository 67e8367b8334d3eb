/*
 * Holds the URL, version and name of one SVGA animation file, with plain getters and setters.
 */
package com.valdavel.secretarea.bean;

public class SVGABean {
    private String svgaUrl;
    /**
     * The version is a string; comparing two versions as numbers needs parsing.
     */
    private String svgaVersion;
    private String svgaName;

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }

    public String getSvgaVersion() {
        return svgaVersion;
    }

    public void setSvgaVersion(String svgaVersion) {
        this.svgaVersion = svgaVersion;
    }

    public String getSvgaName() {
        return svgaName;
    }

    public void setSvgaName(String svgaName) {
        this.svgaName = svgaName;
    }
}
