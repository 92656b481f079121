/*
 * Serializable holder that pairs a host id with a list of DiscoveryItemBO entries. The setter
 * stores the list reference as given, and the getter returns that same reference.
 */
package gfz.kf.com.model.mainPage;

import java.io.Serializable;
import java.util.List;

public class DiscoveryBO implements Serializable {

	private static final long serialVersionUID = 577739983982677649L;

	int hostId;

	List<DiscoveryItemBO> contents;

	public int getHostId() {
		return hostId;
	}

	public void setHostId(int hostId) {
		this.hostId = hostId;
	}

	public List<DiscoveryItemBO> getContents() {
		return contents;
	}

	public void setContents(List<DiscoveryItemBO> contents) {
		this.contents = contents;
	}

}
