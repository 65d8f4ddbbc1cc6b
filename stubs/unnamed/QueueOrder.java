// Stand-in for the image loader's task order, written for this project.
package unnamed;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum QueueOrder {
    FIFO(QueueProcessingType.FIFO),
    LIFO(QueueProcessingType.LIFO);

    public final QueueProcessingType type;

    QueueOrder(QueueProcessingType type) {
        this.type = type;
    }
}
