package com.huawei.bme.commons.uconfig.log;

import com.huawei.bme.commons.uconfig.ConfigurationBuilder;
import com.huawei.bme.commons.uconfig.UPolicy;
import org.apache.commons.configuration.Configuration;

/**
 * The Class RecordConfigrationBuilder.
 * 
 */
public class RecordConfigrationBuilder extends ConfigurationBuilder {

    /** The manager. */
    private MergeLogManager manager = null;

    /** The policy. */
    private UPolicy policy;

    /**
     * Instantiates a new record configration builder.
     * 
     * @param policy
     *            the policy
     */
    public RecordConfigrationBuilder(UPolicy policy) {
        // The policy is kept as well as passed to super because every addConfiguration records it.
        // That record is made after super adds conf, using the inherited config.
        super(policy);
        this.policy = policy;
        manager = MergeLogManager.getInstance();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.uconfig.ConfigurationBuilder#addConfiguration(com.huawei.bme.commons.uconfig.
     * configuration .Configuration)
     */
    @Override
    public void addConfiguration(Configuration conf) {
        // 追加配置文件
        super.addConfiguration(conf);

        // 合并完成记录日志
        manager.collect(config, policy, conf);
    }
}
