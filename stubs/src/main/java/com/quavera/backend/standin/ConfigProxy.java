// Stand-in for the host back end: module config values. The properties file named by the setting
// standin.config is read on every lookup, so edits apply at once; a key it lacks gets the defaultValue
// of the deployed module's @NativeModuleConfig field whose value is the key.
package com.quavera.backend.standin;

import com.quavera.nativemodule.IApplicationConfigProxy;
import com.quavera.nativemodule.NativeModuleConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class ConfigProxy implements IApplicationConfigProxy {
    @Override
    public Object getConfigValue(String key, String appName, String system) {
        String file = StandIn.setting("config", null);
        if (file != null && Files.exists(Path.of(file))) {
            Properties values = new Properties();
            try (InputStream in = Files.newInputStream(Path.of(file))) {
                values.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (values.containsKey(key)) {
                return values.getProperty(key);
            }
        }
        for (Class<?> moduleClass : StandIn.moduleClasses()) {
            for (Field field : moduleClass.getDeclaredFields()) {
                NativeModuleConfig config = field.getAnnotation(NativeModuleConfig.class);
                try {
                    if (config != null && Modifier.isStatic(field.getModifiers()) && key.equals(field.get(null))) {
                        return config.defaultValue();
                    }
                } catch (IllegalAccessException e) {
                    // a config key field that is not public is not offered by the module
                }
            }
        }
        return null;
    }
}
