package com.dalrador.wanzi.ui.root;

import java.util.List;

/**
 * JSON body of device/v1/labels: the chosen gender and the names of the chosen interest tags.
 */
public class PutLabel {

    private String gender;
    private List<String> labels;

    public PutLabel(String gender, List<String> labels) {
        this.gender = gender;
        this.labels = labels;
    }
}
