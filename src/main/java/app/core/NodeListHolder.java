/*
 * Enum singleton holding one shared DOM NodeList; it is null until setNodes is called, and each
 * later call replaces it.
 */
package app.core;

import org.w3c.dom.NodeList;

public enum NodeListHolder {

    INSTANCE;

    NodeList nodes = null;

    public NodeList getNodes() {
        return nodes;
    }

    public void setNodes(NodeList nodes) {
        this.nodes = nodes;
    }
}
